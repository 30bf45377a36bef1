package com.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mall.base.BaseFragment;
import com.mall.qbb.R;

/***
 * 分类
 */
public class Fragment02 extends BaseFragment {

    public static Fragment02 instantiation() {
        return new Fragment02();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }
}
