/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the states a refresh layout is in.
 * Callers compare against Refreshing; None and PullDownToRefresh are the idle and finger-drag states.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Three states only; the library's enum has many more, such as ReleaseToRefresh, Loading and
 * RefreshFinish.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    Refreshing
}
