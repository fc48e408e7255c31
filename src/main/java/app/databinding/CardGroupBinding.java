/*
 * Abstract base that keeps three card view references supplied by a subclass, after it passes the
 * component, root and observable field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CardGroupBinding extends ViewDataBinding {

    @NonNull
    public final com.zentevia.cardview.CardView topCard;
    @NonNull
    public final com.zentevia.cardview.CardView middleCard;
    @NonNull
    public final com.zentevia.cardview.CardView bottomCard;

    /**
     * Stores the views in the order they are given; the subclass decides which inflated view lands
     * in each field.
     */
    public CardGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zentevia.cardview.CardView topCard
        , com.zentevia.cardview.CardView middleCard
        , com.zentevia.cardview.CardView bottomCard
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topCard = topCard;
        this.middleCard = middleCard;
        this.bottomCard = bottomCard;
    }
}
