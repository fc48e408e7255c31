/*
 * Holds the shared views of a segment tab bar over a ViewPager for its subclasses. Screen code
 * links the two, so that picking a tab turns the page and turning a page selects the tab.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;

/**
 * Base for a segment tab bar over a view pager. Each field is final and set once here.
 */
public abstract class BaseTabPagerBinding extends ViewDataBinding {
    public final SegmentTabLayout tabLayout;
    public final ViewPager vPager;

    public BaseTabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SegmentTabLayout tabLayout
        , ViewPager vPager
    ) {
        // Sets up the root and the observable slots before the two views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.vPager = vPager;
    }
}
