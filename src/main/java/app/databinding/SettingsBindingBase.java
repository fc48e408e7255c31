package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the settings screen. Only the cache size text (text3) is read through this class, so
 * it is the one view of the twenty-two passed in that is stored.
 */
public abstract class SettingsBindingBase extends ViewDataBinding {
    public final TextView tvCache;

    public SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layout1
        , LinearLayout layout2
        , LinearLayout layout3
        , LinearLayout layout4
        , View line1
        , View line2
        , View line3
        , LinearLayout layout5
        , LinearLayout layout6
        , Switch switchView
        , TextView text1
        , TextView text2
        , TextView text3
        , TextView text4
        , TextView text5
        , TextView text6
        , TextView text7
        , TextView text8
        , TextView text9
        , TextView text10
        , TextView text11
        , TextView text12
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCache = text3;
    }
}
