/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the refresh layout as the
 * OnRefreshListener sees it. Holds the members this project's callers use.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /** Allows or blocks the pull-down gesture. autoRefresh still runs. */
    RefreshLayout setEnableRefresh(boolean enabled);

    /** Allows or blocks load-more at the bottom of the content. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Starts a refresh on the main thread: state Refreshing, header shown, listener called. */
    boolean autoRefresh();

    /** As autoRefresh(), after delayed milliseconds. */
    boolean autoRefresh(int delayed);

    /** Ends the current refresh: state back to None, header hidden. */
    RefreshLayout finishRefresh();

    /** As finishRefresh(), after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    RefreshState getState();
}
