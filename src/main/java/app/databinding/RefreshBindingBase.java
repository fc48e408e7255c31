/*
 * Keeps three views of a refresh screen, an image, a SmartRefreshLayout and a message text, for
 * subclasses that pass them in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshBindingBase extends ViewDataBinding {
    public final ImageView imageView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView messageText;

    /**
     * The header is accepted but not kept, and the argument named title is stored as messageText.
     */
    public RefreshBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialHeader header
        , ImageView imageView
        , SmartRefreshLayout refreshLayout
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.refreshLayout = refreshLayout;
        this.messageText = title;
    }
}
