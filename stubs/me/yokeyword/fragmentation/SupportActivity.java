// Stand-in for Fragmentation (me.yokeyword.fragmentation, androidx flavour): an AppCompatActivity
// whose fragment stack is run by SupportFragment's transactions, and whose back key goes to the
// visible fragments first.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    /** Kept only: this stand-in plays no transition animations. */
    private FragmentAnimator mFragmentAnimator;

    /** Adds the root fragment into the container, as the first back stack entry. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportTransactions.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    /** The last added SupportFragment of the activity's own fragment manager, or null. */
    public SupportFragment getTopFragment() {
        return SupportTransactions.top(getSupportFragmentManager());
    }

    public void pop() {
        SupportTransactions.pop(getSupportFragmentManager());
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    /** The visible fragments see the key first; if none takes it, onBackPressedSupport runs. */
    @Override
    public void onBackPressed() {
        if (!SupportTransactions.dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /** Back key not taken by a fragment: pops the top fragment, or finishes at the root. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }
}
