/*
 * Abstract base that exposes the fourth view given to its constructor as the public label field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderTextBinding extends ViewDataBinding {

    public final TextView label;

    /**
     * ContentTextBinding passes views[4] last, so label is its slot-4 view, R.id.label.
     */
    public HeaderTextBinding(Object bindingComponent, View root, int localFieldCount, View line13, TextView txtBatteryLabel, TextView battery, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }
}
