/*
 * Base adapter for a marquee view. Subclasses create item views and bind them by position, and the
 * count comes from the data list.
 */
package app.widget.marquee;

import android.view.View;

import com.velrorio.base.customview.xmarqueeview.XMarqueeView;

import java.util.List;

public abstract class XMarqueeAdapter<T> {

    public List<T> datas;

    @SuppressWarnings("all")
    public XMarqueeAdapter(List<T> datas) {
        this.datas = datas;
        // A null list fails construction with a RuntimeException.
        if (datas == null) {
            throw new RuntimeException("XMarqueeView datas is Null");
        }
    }

    public abstract View createView(XMarqueeView parent);

    public abstract void bindView(View view, View nextView, int position);

    public int getCount() {
        // Still returns 0 if the public datas field is later set to null.
        return datas == null ? 0 : datas.size();
    }
}
