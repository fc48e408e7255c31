/*
 * Holds direct references to the views of a layout that combines a drawer, two lists, two tab
 * bars, two text views and a pager, so callers can reach them without lookups. A generated
 * subclass resolves the views from the inflated root and passes them to the constructor, which
 * only stores them. Every field is final, so each is assigned exactly once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;

public abstract class DrawerTabBindingBase extends ViewDataBinding {

    // views
    public final DrawerLayout drawerLayout;
    public final RecyclerView contentList;
    public final RecyclerView menuList;
    public final LinearLayout tabContainer;
    public final CommonTabLayout commonTabLayout;
    public final SegmentTabLayout segmentTabLayout;
    public final TextView nameText;
    public final TextView subtitleText;
    public final ViewPager viewPager;

    /**
     * localFieldCount is forwarded to ViewDataBinding, which uses it to size its tracking of
     * observable fields. contentList and menuList share a type, as do nameText and subtitleText,
     * so swapped arguments compile and run but wire the wrong views.
     */
    public DrawerTabBindingBase(
            Object bindingComponent,
            View root,
            int localFieldCount,
            DrawerLayout drawerLayout,
            RecyclerView contentList,
            RecyclerView menuList,
            LinearLayout tabContainer,
            CommonTabLayout commonTabLayout,
            SegmentTabLayout segmentTabLayout,
            TextView nameText,
            TextView subtitleText,
            ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        // initialize views
        this.drawerLayout = drawerLayout;
        this.contentList = contentList;
        this.menuList = menuList;
        this.tabContainer = tabContainer;
        this.commonTabLayout = commonTabLayout;
        this.segmentTabLayout = segmentTabLayout;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.viewPager = viewPager;
    }

}
