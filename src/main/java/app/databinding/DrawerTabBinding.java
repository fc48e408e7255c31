/*
 * Abstract base that keeps the views of a drawer screen as final public fields, so callers reach
 * them without lookups. The constructor forwards the component, root and observed-field count to
 * ViewDataBinding and stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;

public abstract class DrawerTabBinding extends ViewDataBinding {
    public final ConstraintLayout constraintLayout;
    public final DrawerLayout drawerLayout;
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerView2;
    public final LinearLayout linearLayout;
    public final CommonTabLayout commonTabLayout;
    public final SegmentTabLayout segmentTabLayout;
    public final TextView textView;
    public final TextView textView2;
    public final TextView textView3;
    public final ViewPager viewPager;

    /**
     * Several parameters share a type, so swapping two RecyclerView or TextView arguments still
     * compiles but exposes the wrong view. DrawerListBinding2 passes its slots in this declared
     * order.
     */
    public DrawerTabBinding(Object bindingComponent, View root, int i, ConstraintLayout constraintLayout, DrawerLayout drawerLayout, RecyclerView recyclerView, RecyclerView recyclerView2, View view, LinearLayout linearLayout, CommonTabLayout commonTabLayout, SegmentTabLayout segmentTabLayout, TextView textView, TextView textView2, TextView textView3, ViewPager viewPager) {
        // i reaches ViewDataBinding as the number of local fields the subclass observes;
        // DrawerListBinding2 passes 1.
        super(bindingComponent, root, i);
        this.constraintLayout = constraintLayout;
        this.drawerLayout = drawerLayout;
        this.recyclerView = recyclerView;
        this.recyclerView2 = recyclerView2;
        this.linearLayout = linearLayout;
        this.commonTabLayout = commonTabLayout;
        this.segmentTabLayout = segmentTabLayout;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.viewPager = viewPager;
    }
}
