// Stand-in for Fragmentation (me.yokeyword.fragmentation, androidx flavour): the fragment
// transactions behind SupportActivity and SupportFragment, run on the AndroidX FragmentManager.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.util.List;

final class SupportTransactions {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SupportTransactions() {
    }

    /**
     * Runs the action on the main thread after everything queued before it, with the manager's
     * pending transactions done first, so each action sees the stack the earlier ones left. A call
     * made while the manager is busy (a lifecycle or result callback) is only queued.
     */
    static void enqueue(final FragmentManager fm, final Runnable action) {
        MAIN.post(() -> {
            if (fm.isDestroyed()) {
                return;
            }
            fm.executePendingTransactions();
            action.run();
        });
    }

    /** The last added SupportFragment of the manager, or null. */
    static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) {
                return (SupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    /** Adds the root into the container with a back stack entry named after its class. */
    static void loadRoot(FragmentManager fm, int containerId, SupportFragment root) {
        enqueue(fm, () -> {
            String tag = root.getClass().getName();
            fm.beginTransaction().add(containerId, root, tag).addToBackStack(tag)
                    .commitAllowingStateLoss();
        });
    }

    /** Adds all roots into the container, hides all but the one at showPosition; no back stack. */
    static void loadMultipleRoots(FragmentManager fm, int containerId, int showPosition,
            SupportFragment[] roots) {
        enqueue(fm, () -> {
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < roots.length; i++) {
                ft.add(containerId, roots[i], roots[i].getClass().getName());
                if (i != showPosition) {
                    ft.hide(roots[i]);
                }
            }
            ft.commitAllowingStateLoss();
        });
    }

    /**
     * Adds "to" into the container of the top fragment and hides that one, in one back stack
     * entry, so popping it shows the hidden fragment again. With popTop, the top entry is popped
     * first and "to" takes its place.
     */
    static void start(FragmentManager fm, SupportFragment caller, SupportFragment to,
            int launchMode, boolean popTop) {
        enqueue(fm, () -> {
            SupportFragment from = top(fm);
            if (from == null) {
                from = caller;
            }
            int containerId = from.getId();
            if (popTop) {
                fm.popBackStackImmediate();
                from = top(fm);
            } else if (launchMode == ISupportFragment.SINGLETOP && from.getClass() == to.getClass()) {
                return;
            }
            String tag = to.getClass().getName();
            to.mStarted = true;
            FragmentTransaction ft = fm.beginTransaction().add(containerId, to, tag);
            if (from != null) {
                ft.hide(from);
            }
            ft.addToBackStack(tag).commitAllowingStateLoss();
        });
    }

    static void pop(FragmentManager fm) {
        enqueue(fm, fm::popBackStackImmediate);
    }

    /** Pops down to the latest entry of that class, and that entry too when inclusive. */
    static void popTo(FragmentManager fm, Class<?> fragmentClass, boolean inclusive) {
        enqueue(fm, () -> fm.popBackStackImmediate(fragmentClass.getName(),
                inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0));
    }

    static void showHide(FragmentManager fm, SupportFragment show, SupportFragment hide) {
        enqueue(fm, () -> {
            FragmentTransaction ft = fm.beginTransaction().show(show);
            if (hide != show) {
                ft.hide(hide);
            }
            ft.commitAllowingStateLoss();
        });
    }

    /**
     * Offers the back press to the visible fragment of the manager, its visible children first.
     * When none takes it and the manager is a child one with more than its root on the stack,
     * or the visible fragment was started over roots kept off the stack, the child stack is
     * popped. Returns false when the press is left to the activity.
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        SupportFragment active = null;
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0 && active == null; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && ((SupportFragment) f).isSupportVisible()) {
                active = (SupportFragment) f;
            }
        }
        if (active == null) {
            return false;
        }
        if (dispatchBackPressed(active.getChildFragmentManager()) || active.onBackPressedSupport()) {
            return true;
        }
        if (active.getParentFragment() != null && (fm.getBackStackEntryCount() > 1 || active.mStarted)) {
            pop(fm);
            return true;
        }
        return false;
    }
}
