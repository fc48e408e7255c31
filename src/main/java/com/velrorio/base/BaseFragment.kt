/*
 * Base class for data-bound fragments: onCreateView builds the view model by reflection from the
 * second generic type argument, inflates and binds the layout once, and hands back the same root
 * view on later calls. onViewCreated runs initView and may schedule loadData, and onLazyInitView
 * may also call it; the shared dataLoaded flag keeps loadData from running twice.
 * onActivityCreated makes the system bars transparent and pads the app bar or the root view by the
 * status bar height, once per root view. Rx work added through addSubscription is cancelled in
 * onDestroy.
 */
package com.velrorio.base

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.router.callback.RouterCallback
import app.router.core.utils.StatusBarUtils
import androidx.databinding.BaseObservable
import com.google.android.material.appbar.AppBarLayout
import com.fenvetix.haotk.dailog.AgreementWebFragment
import com.fenvetix.haotk.ui.home.HomeFragment
import com.velrorio.base.dialog.ConfirmDialog
import com.umeng.analytics.MobclickAgent
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

abstract class BaseFragment<VB : ViewDataBinding, VM : BaseObservable> : AbstractFragment(), View.OnClickListener {
    /**
     * Kept across onCreateView calls, so the binding and view tree are created once and reused
     * when the fragment's view is recreated.
     */
    private var rootView: View? = null
    /**
     * Guards the top padding so it is added once; without it, every onActivityCreated on the
     * reused root would add the height again, for example 24 px becoming 48 px.
     */
    private var statusBarPaddingApplied = false
    lateinit var mBinding: VB

    var viewModel: VM? = null
    /**
     * Maps view ids to views for get(); it is emptied in onDestroyView.
     */
    private var mViewCache: HashMap<Int, View?>? = null
    /**
     * 获取布局文件
     *
     * @return 布局资源ID
     */
    abstract fun getLayoutId(): Int

    open fun getPageName() = ""

    /**
     * 初始化view
     */
    abstract fun initView()

    /**
     * 给View绑定数据
     */
    abstract fun loadData()

    /**
     * Variable id under which onCreateView stores viewModel in the binding.
     */
    abstract fun getBindingVariableId(): Int

    /**
     * Shares the dataLoaded guard with onViewCreated, so whichever path runs first is the only one
     * that calls loadData.
     */
    override fun onLazyInitView(bundle: Bundle?) {
        super.onLazyInitView(bundle)
        if (!dataLoaded) {
            dataLoaded = true
            loadData()
        }
    }

    /**
     * Both branches keep the layout fullscreen, so content draws under the status bar; this is why
     * onActivityCreated adds status bar padding. The light flag gives dark status bar icons.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (isStatusBarLight()) {
            activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * Light status bar everywhere except on AgreementWebFragment.
     */
    protected open fun isStatusBarLight(): Boolean {
        return this !is AgreementWebFragment
    }

    /**
     * HomeFragment gets no status bar padding.
     */
    open fun hasStatusBarPadding(): Boolean {
        return this !is HomeFragment
    }

    open fun isLazyLoadEnabled() = true

    /**
     * Set to true before loadData runs, by either the lazy path or the delayed path.
     */
    var dataLoaded = false

    fun hideKeyboard() {
        val activity: Activity = this.activity!!
        val imm: InputMethodManager? = activity.getSystemService("input_method") as InputMethodManager?
        if (imm != null && imm.isActive) {
            // The window token comes from the focused view, so nothing is hidden when no view has
            // focus.
            if (activity.currentFocus != null) {
                if (activity.window != null) {
                    val v = activity.currentFocus
                    imm.hideSoftInputFromWindow(v!!.windowToken, 2)
                }
            }
        }
    }

    /**
     * Needs the binding to exist, since getBinding reads the lateinit field, and a host that is an
     * AppCompatActivity. A layout that has tool_bar must also have tv_title.
     */
    fun setToolbarTitle(title: String) {
        val binding = getBinding()
        val view = binding.root.findViewById<Toolbar>(R.id.tool_bar)
        if (view != null && activity != null) {
            (activity as AppCompatActivity).setSupportActionBar(view)

            (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).supportActionBar!!.setHomeButtonEnabled(true)
            (activity as AppCompatActivity).supportActionBar!!.setDisplayShowHomeEnabled(true)

            // The toolbar's own title is blanked so that only the tv_title text shows.
            view.title = ""

            val tvTitle = getBinding().root.findViewById<TextView>(R.id.tv_title)
            tvTitle!!.text = title
            tvTitle.setTextColor(resources.getColor(R.color.black))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hideKeyboard()
        // Transparent bars drawn by the window, matching the fullscreen flags set on resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity!!.window
            window.navigationBarColor = Color.TRANSPARENT
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        if (rootView != null && !statusBarPaddingApplied) {
            statusBarPaddingApplied = true
            // Looked up through get(), which reads getView() and caches the result.
            val appBarLayout = get(R.id.app_bar_layout) as AppBarLayout?
            if (appBarLayout == null) {
                // With no app bar, the whole root view is pushed down below the status bar.
                if (hasStatusBarPadding()) {
                    rootView?.let {
                        val l = it.paddingLeft
                        val t = it.paddingTop + getStatusBarHeight(activity!!)
                        val r = it.paddingRight
                        it.setPadding(l, t, r, it.paddingBottom)
                    }
                }
            } else {
                // With an app bar, the app bar is padded instead, so its background fills the area
                // behind the status bar; a top padding of 0 with a 63 px status bar becomes 63.
                val l = appBarLayout.paddingLeft
                val t = appBarLayout.paddingTop + (if (hasStatusBarPadding()) getStatusBarHeight(activity!!) else 0)
                val r = appBarLayout.paddingRight
                appBarLayout.setPadding(l, t, r, appBarLayout.paddingBottom)
                // The colour is applied even when hasStatusBarPadding() is false.
                appBarLayout.setBackgroundColor(resources.getColor(getAppBarColorRes()))
            }
        }
    }

    // 状态栏高度只读取一次，之后使用缓存值
    private fun getStatusBarHeight(context: Context): Int {
        // Zero counts as not read yet; the value lives in the shared StatusBarUtils field, so
        // every fragment reuses it.
        if (StatusBarUtils.statusBarHeight == 0) {
            val resources = context.resources
            StatusBarUtils.statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
        }
        return StatusBarUtils.statusBarHeight
    }

    /**
     * Transparent by default; override to colour the padded app bar.
     */
    open fun getAppBarColorRes(): Int {
        return R.color.transparent
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Needs the concrete fragment to extend BaseFragment directly with concrete type
        // arguments, and VM to have a public no-argument constructor. For class FooFragment :
        // BaseFragment<FooBinding, FooModel>(), index 1 gives FooModel. Skipped if viewModel was
        // set beforehand.
        if (viewModel == null) {
            val superClass: Type? = javaClass.genericSuperclass
            viewModel = ((superClass as ParameterizedType).actualTypeArguments[1] as Class<VM>).newInstance()
        }
        if (rootView == null) {
            val layoutId = getLayoutId()
            val b = layoutId.let {
                // Inflated with no parent and not attached; the view is attached when the fragment
                // returns it.
                DataBindingUtil.inflate<VB>(inflater, it, null, false)
            }
            mBinding = b
            mBinding.setVariable(getBindingVariableId(), viewModel)
            rootView = mBinding.root
        }
        val c = rootView
        //将view从其父View中移除，否则会抛出parent already has child的异常
        if (c!!.parent != null) {
            val parent = c.parent as ViewGroup
            // The old parent's pending view transition is ended before the view is detached from
            // it.
            parent.endViewTransition(c)
            parent.removeView(c)
        }
        return c
    }

    /**
     * Lets callers check before getBinding, which throws until onCreateView has run.
     */
    fun isBindingInitialized(): Boolean {
        return this::mBinding.isInitialized
    }


    fun getBinding(): VB {
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Only a fragment visible to the user loads here. The 600 ms delay runs loadData after the
        // view is laid out, and it is skipped if the fragment has been detached by then.
        if (userVisibleHint && !dataLoaded) {
            dataLoaded = true
            rootView!!.postDelayed({
                if (!isDetached) {
                    loadData()
                }
            }, 600L)
        }
    }

    /**
     * One container for the fragment's lifetime, cancelled in onDestroy.
     */
    private var subscriptions: CompositeSubscription = CompositeSubscription()

    /**
     * The work runs on the io scheduler and results reach the subscriber on the main thread.
     */
    open fun <M> addSubscription(observable: Observable<M>, subscriber: Subscriber<in M>) {
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The root view is kept, but cached child lookups are dropped so that get() finds views
        // again.
        mViewCache?.clear()
    }

    override fun onDestroy() {
        if (this.subscriptions.hasSubscriptions()) {
            this.subscriptions.unsubscribe()
        }

        val activity = this.activity
        if (activity != null) {
            // The keyboard is hidden using the decor view's token, whatever view holds focus.
            val view = activity.window.decorView
            if (view != null && view.context != null) {
                val inputMethodManager =
                        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart by the simple class name, so the analytics pages match per
        // fragment class.
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        // Same flags as onSupportVisible, applied again because another screen may have changed
        // them.
        if (isStatusBarLight()) {
            activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    private operator fun get(viewId: Int): View? {
        if (mViewCache == null) {
            mViewCache = HashMap()
        }

        var view = this.mViewCache!![viewId]
        // A null result is stored too, but a null entry is looked up again on the next call. This
        // returns null before the view exists.
        if (view == null) {
            val fragmentView = getView() ?: return null
            view = fragmentView.findViewById(viewId)
            this.mViewCache!![viewId] = view
        }
        return view
    }

    /**
     * Empty by default; subclasses override it for their own click handling.
     */
    override fun onClick(view: View?) {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow enabled in setToolbarTitle pops this fragment; the superclass result
            // is still returned.
            android.R.id.home -> pop()
        }
        return super.onOptionsItemSelected(item)
    }

    open fun buildDialog(
            title: String,
            content: CharSequence,
            ok: String,
            cancel: String,
            okCallback: (MaterialDialog) -> Unit,
            cancelCallback: ((MaterialDialog) -> Unit)?
    ): MaterialDialog {
        // The cancel text is painted gray_9 and the ok text yellow_effa00 across their full
        // length. The dialog is tied to the activity's lifecycle, shown at once, and returned so
        // callers can still change it.
        val dialog = MaterialDialog(context!!)
        dialog.title(null, title)
        dialog.message(null, content)
        val color3 = context!!.resources.getColor(R.color.gray_9)
        val okSpan2 = SpannableString(cancel)
        val colorSpanOk2 = ForegroundColorSpan(color3)
        okSpan2.setSpan(colorSpanOk2, 0, cancel.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        dialog.negativeButton(null, okSpan2, cancelCallback)

        val color2 = context!!.resources.getColor(R.color.yellow_effa00)
        val okSpan = SpannableString(ok)
        val colorSpanOk = ForegroundColorSpan(color2)
        okSpan.setSpan(colorSpanOk, 0, ok.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        dialog.positiveButton(null, okSpan, okCallback)
        dialog.lifecycleOwner(activity!!)
        dialog.cornerRadius(2f)
        dialog.cancelable(true)
        dialog.show()

        return dialog
    }

    open fun showConfirmDialog(
        title: String,
        content: String,
        okText: String,
        confirmListener: RouterCallback?
    ) {
        // Fields are set before show, and the dialog is added under the tag "confirmDialog".
        ConfirmDialog().apply {
            this@apply.title = title
            this@apply.tip = content
            this@apply.okText = okText
            this@apply.confirmListener = confirmListener
        }.show(requireFragmentManager(), "confirmDialog")
    }
}
