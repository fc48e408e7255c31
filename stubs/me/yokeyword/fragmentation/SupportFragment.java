// Stand-in for Fragmentation (me.yokeyword.fragmentation, androidx flavour): a Fragment that
// starts, pops and shows/hides fragments on the AndroidX FragmentManager, hands results back to
// the fragment that started it for a result, and reports when it becomes visible.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    private boolean mResumedNow;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    /** Set by startForResult on the started fragment: who gets its result, and under which code. */
    private SupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData;
    /** Set by start: a started fragment, which the back key pops (a root stays). */
    boolean mStarted;

    /** Kept only: this stand-in plays no transition animations. */
    private FragmentAnimator mFragmentAnimator;

    // ---- navigation in this fragment's own stack (the manager that holds it) ----

    public void start(SupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(SupportFragment toFragment, int launchMode) {
        SupportTransactions.start(getParentFragmentManager(), this, toFragment, launchMode, false);
    }

    /** Starts toFragment; when it is popped, this fragment's onFragmentResult gets its result. */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    /** Pops the top entry, then starts toFragment in its place. */
    public void startWithPop(SupportFragment toFragment) {
        SupportTransactions.start(getParentFragmentManager(), this, toFragment, STANDARD, true);
    }

    public void pop() {
        SupportTransactions.pop(getParentFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportTransactions.popTo(getParentFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    /** The result handed to the starter when this fragment is popped (RESULT_CANCELED if unset). */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    // ---- child fragments ----

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportTransactions.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        SupportTransactions.loadMultipleRoots(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        SupportTransactions.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    // ---- callbacks for subclasses ----

    /** Result of a fragment this one started with startForResult, after that one is popped. */
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
    }

    /** Once, the first time this fragment becomes visible, before onSupportVisible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Each time this fragment becomes visible: resumed, not hidden, and its parent visible. */
    public void onSupportVisible() {
    }

    /** Back key: return true to consume it; false lets the parent or the activity handle it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    // ---- lifecycle hooks ----

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumedNow = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumedNow = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popped (not just destroyed with its activity): the result goes to the starter if that
        // one is still in place.
        if (isRemoving() && mResultTarget != null && mResultTarget.isAdded() && !mResultTarget.isRemoving()) {
            mResultTarget.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    @SuppressWarnings("deprecation")
    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean visible = mResumedNow && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).mSupportVisible);
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        }
        if (getHost() != null) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }
}
