/*
 * Resizes the activity's root content view so it fits the space left above the soft keyboard. The
 * constructor takes the first child of android.R.id.content, records its declared height and
 * registers a global layout listener; on each layout pass the listener compares the visible window
 * height with the root view height and sets the child's height either to the visible area or to
 * the tallest height seen so far. restoreLayout writes the declared height back and removes the
 * listener.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.router.core.utils.StatusBarUtils;

/***
 * 键盘高度监视器，辅助调整布局<p>
 */
public class KeyboardHeightWatcher {
	/**
     * originalHeight
     */
    public int originalHeight = 0;
    /**
     * contentView
     */
    public View contentView;
    /**
     * layoutListener
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * contentLayoutParams
     */
    public FrameLayout.LayoutParams contentLayoutParams;
    /**
     * lastVisibleHeight
     */
    public int lastVisibleHeight;
    /**
     * maxHeight
     */
    public int maxHeight;
    
	public KeyboardHeightWatcher(final Activity activity) {
        // The content frame is a FrameLayout; its first child is the view the activity set as its
        // content.
        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The declared layout height (for example MATCH_PARENT), valid even before the first
        // layout pass; restoreLayout writes this value back.
        originalHeight = contentView.getLayoutParams().height;
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
            	// maxHeight keeps the tallest content height measured, starting from 0, and
            	// becomes the full height once the keyboard hides.
            	int currentContentHeight = contentView.getHeight();
                if (maxHeight < currentContentHeight) {
                	maxHeight = currentContentHeight;
                }
                Rect r = new Rect();
                // The visible display frame excludes areas covered by the keyboard, so its height
                // shrinks while the keyboard is up.
                contentView.getWindowVisibleDisplayFrame(r);
                int frameHeight = r.bottom - r.top;
                Context context = contentView.getContext();
                // 状态栏高度只取一次并缓存
                if (StatusBarUtils.statusBarHeight == 0) {
                    Resources resources = context.getResources();
                    StatusBarUtils.statusBarHeight = resources.getDimensionPixelSize(
                            resources.getIdentifier("status_bar_height", "dimen", "android"));
                }
                // Adding the status bar height measures visible space from the top of the screen,
                // so it can be compared with the root view height.
                int visibleHeight = frameHeight + StatusBarUtils.statusBarHeight;
                // Acting only on a change matters because requestLayout below causes another
                // layout pass and another callback; without this check the listener would keep
                // resizing on every pass.
                if (visibleHeight != lastVisibleHeight) {
                    View view = contentView.getRootView();
                    int rootHeight = view.getHeight();
                    int keyboardHeight = rootHeight - visibleHeight;
                    // Example: rootHeight 2000 and visibleHeight 1200 give keyboardHeight 800,
                    // above 2000 / 4 = 500, so the content is set to 1200; visibleHeight 1900
                    // gives 100, treated as hidden, so maxHeight is used.
                    boolean isKeyboardShown = keyboardHeight > rootHeight / 4;
                    if (isKeyboardShown) {
                    	// Keyboard shown
                        contentLayoutParams.height = rootHeight - keyboardHeight;
                    } else {
                    	// Keyboard hidden
                        contentLayoutParams.height = maxHeight;
                    }
                    contentView.requestLayout();
                    lastVisibleHeight = visibleHeight;
                }
            }
        };
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The listener writes through this field, and the cast requires the child's params to be
        // FrameLayout.LayoutParams, as the content frame gives its children.
        this.contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

	public void restoreLayout(Activity activity) {
        // Looks up the content child again, resets it to the layout height declared at construction,
        // then detaches the layout listener.
        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentLayoutParams.height = originalHeight;
        contentView.requestLayout();
        // The same listener object registered in the constructor must be passed for removal to
        // take effect.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
    
}
