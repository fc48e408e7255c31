/*
 * Holds the shared views of a two-input serial-number form for its subclasses. A subclass passes
 * the mapped views in parameter order. The fields then give screen code direct access to both
 * inputs, their icons, the count label and the confirm text.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.ClearEditText2;

/**
 * Base for a form of two serial-number inputs, each with a scan icon, a count label and a confirm
 * text. Each field is final and set once here.
 */
public abstract class BaseDualInputBinding extends ViewDataBinding {
    /**
     * etEnd comes before etStart, both in the fields and in the constructor. Because they share a
     * type, swapped arguments would still compile.
     */
    public final ClearEditText2 etEnd;
    public final ClearEditText2 etStart;
    /**
     * firstIcon and secondIcon are both ImageViews, so only their order tells them apart.
     */
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final LinearLayout llLayout;
    public final TextView firstLabel;
    public final TextView tvOk;

    public BaseDualInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ClearEditText2 etEnd
        , ClearEditText2 etStart
        , ImageView firstIcon
        , ImageView secondIcon
        , LinearLayout llLayout
        , TextView firstLabel
        , TextView tvOk
    ) {
        // Sets up the root and the observable slots before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.etEnd = etEnd;
        this.etStart = etStart;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.llLayout = llLayout;
        this.firstLabel = firstLabel;
        this.tvOk = tvOk;
    }
}
