/*
 * Subclasses supply only a layout id; onCreateView inflates it without attaching it to the
 * container, and the fragment then places the returned view.
 */
package com.google.android.material.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A bottom sheet whose content is the layout that getLayoutId names. */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }
}
