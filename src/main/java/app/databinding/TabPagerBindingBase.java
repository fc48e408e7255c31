/*
 * Holds final references to three icons, a segment tab bar and a pager for a tabbed screen. They
 * are filled once from views a subclass passes in, and localFieldCount is forwarded to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;

public abstract class TabPagerBindingBase extends ViewDataBinding {

    // views
    public final ImageView prevIcon;
    public final ImageView nextIcon;
    public final ImageView closeIcon;
    public final SegmentTabLayout segmentTabLayout;
    public final ViewPager viewPager;

    /**
     * prevIcon, nextIcon and closeIcon share a type, so only the argument order decides which view
     * each field gets.
     */
    public TabPagerBindingBase(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView prevIcon,
            ImageView nextIcon,
            ImageView closeIcon,
            SegmentTabLayout segmentTabLayout,
            TextView textView,
            ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        // initialize views; the text view is passed in but not kept
        this.prevIcon = prevIcon;
        this.nextIcon = nextIcon;
        this.closeIcon = closeIcon;
        this.segmentTabLayout = segmentTabLayout;
        this.viewPager = viewPager;
    }

}
