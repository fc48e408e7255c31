/*
 * Abstract base that keeps a container, a radio group and four radio buttons passed in by a
 * subclass, after handing the component, root and observable field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final android.widget.RadioButton firstRadio;
    @NonNull
    public final android.widget.RadioButton secondRadio;
    @NonNull
    public final android.widget.RadioButton thirdRadio;
    @NonNull
    public final android.widget.RadioButton fourthRadio;

    /**
     * The four RadioButton parameters share one type, so their positions alone decide which field
     * gets which button.
     */
    public RadioGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout container
        , android.widget.RadioGroup radioGroup
        , android.widget.RadioButton firstRadio
        , android.widget.RadioButton secondRadio
        , android.widget.RadioButton thirdRadio
        , android.widget.RadioButton fourthRadio
        , View bg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.radioGroup = radioGroup;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
    }
}
