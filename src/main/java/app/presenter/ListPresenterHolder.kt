package app.presenter

import app.view.BranchView

/**
 * 分行列表 Presenter 持有者。
 *
 * 持有 [BranchView] 引用，供 [BankListCallback] 回调使用。
 */
class ListPresenterHolder(val view: BranchView)
