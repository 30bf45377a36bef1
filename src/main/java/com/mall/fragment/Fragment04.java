package com.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mall.base.BaseFragment;
import com.mall.qbb.MainActivity;
import com.mall.qbb.R;

/***
 * 购物车
 */
public class Fragment04 extends BaseFragment {

    public static Fragment04 instantiation(MainActivity activity) {
        return new Fragment04();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }
}
