package com.velrorio.base.customview.loadmorerecyclerview.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager for LoadMoreRecyclerView; mSpanCount lets the footer span a whole row.
 */
public class AnimRFGridLayoutManager extends GridLayoutManager {

    public int mSpanCount;

    public AnimRFGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        mSpanCount = spanCount;
    }
}
