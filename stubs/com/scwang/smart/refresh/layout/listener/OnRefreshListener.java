/*
 * Stand-in for SmartRefreshLayout (com.scwang.smart.refresh.layout, 2.x kernel API shape): this
 * project's own small replacement, holding only what the app calls.
 */
package com.scwang.smart.refresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
