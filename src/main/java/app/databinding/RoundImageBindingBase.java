/*
 * Keeps final references to a round image view, a LinearLayout and the root RelativeLayout, passed
 * in by a generated subclass. localFieldCount goes to ViewDataBinding unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.velrorio.base.customview.RoundImageView;

public abstract class RoundImageBindingBase extends ViewDataBinding {

    // views
    public final RoundImageView avatarImage;
    public final LinearLayout leftContainer;
    public final RelativeLayout rootContainer;

    /**
     * Each view is stored exactly as given; no argument is checked here.
     */
    public RoundImageBindingBase(
            Object bindingComponent,
            View root,
            int localFieldCount,
            RoundImageView avatarImage,
            LinearLayout leftContainer,
            RelativeLayout rootContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        // initialize views
        this.avatarImage = avatarImage;
        this.leftContainer = leftContainer;
        this.rootContainer = rootContainer;
    }

}
