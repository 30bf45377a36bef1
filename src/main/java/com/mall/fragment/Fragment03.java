package com.mall.fragment;

import android.support.v4.app.Fragment;

/***
 * 识别: the tab opens ImageDiscernActivity, so this page is only declared by MainActivity.
 */
public class Fragment03 extends Fragment {
}
