// Stand-in for SmartRefreshLayout (com.scwang.smart.refresh.layout): this project's own small replacement.
package com.scwang.smart.refresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
