/*
 * Abstract holder for a drawer screen's views. Subclasses pass eight views by position, and three
 * of them are kept in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;

public abstract class DrawerTabsBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;

    /**
     * Argument order is fixed: DrawerListBinding4 passes views[0] first, which becomes
     * drawerLayout, while views[2] and views[3] become tabLayout and viewPager.
     */
    public DrawerTabsBinding(Object bindingComponent, View root, int localFieldCount, DrawerLayout drawerLayout, RecyclerView listView, RecyclerView userActivityListView, LinearLayout buttonLayout, SegmentTabLayout tabLayout, TextView leftBtn, TextView rightBtn, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public final SegmentTabLayout tabLayout;

    public final ViewPager viewPager;
}
