/*
 * Gives bindings without shared views a common base, passing their arguments straight to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings with no shared views; it only forwards to ViewDataBinding.
 */
public abstract class BaseBinding2 extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observable slots the subclass will watch.
     */
    public BaseBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
