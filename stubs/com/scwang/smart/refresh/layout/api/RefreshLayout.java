/*
 * Stand-in for SmartRefreshLayout (com.scwang.smart.refresh.layout, 2.x kernel API shape): this
 * project's own small replacement, holding only what the app calls.
 */
package com.scwang.smart.refresh.layout.api;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * A layout that can be pulled down to refresh its content.
 */
public interface RefreshLayout {

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /**
     * Starts refreshing as if pulled: the header shows and the listener is called. false when
     * already refreshing.
     */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);
}
