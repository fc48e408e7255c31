/*
 * Click listener tied to one CashView that runs the view's rightClickListener callback on each
 * click. It reads the field at click time, so a callback assigned later still fires, and a null
 * one does nothing.
 */
package app.ui.view;

import android.view.View;

import app.callback.ActionCallback;

import com.velrorio.base.customview.CashView;

public final class CashViewClickListener implements View.OnClickListener {
    public final CashView cashView;

    public CashViewClickListener(CashView cashView) {
        this.cashView = cashView;
    }

    @Override
    public final void onClick(View view) {
        ActionCallback rightClickListener = this.cashView.rightClickListener;
        if (rightClickListener != null) {
            rightClickListener.onAction();
        }
    }
}
