/*
 * Abstract base for the bank card binding: it stores six views passed by the subclass as public
 * final fields and holds the bound BankCardState in mState, which BankCardInfoBinding sets in
 * setVariable and reads in executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.state.BankCardState;

import com.velrorio.base.customview.BankCardEditText;

public abstract class BankCardBinding2 extends ViewDataBinding {


    public final BankCardEditText cardInput;
    public final TextView cardLabel;
    public final TextView bankLabel;
    public final TextView idNumber;
    public final TextView accountName;

    public final TextView hintText;

    /**
     * Null until setVariable assigns it; a null state leaves both bound texts null.
     */
    public BankCardState mState;


    public BankCardBinding2(Object bindingComponent, View root, int localFieldCount
            , BankCardEditText cardInput, TextView cardLabel
            , TextView bankLabel, TextView idNumber
            , TextView accountName, TextView hintText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardInput = cardInput;
        this.cardLabel = cardLabel;
        this.bankLabel = bankLabel;
        this.idNumber = idNumber;
        this.accountName = accountName;
        this.hintText = hintText;
    }
}
