package app.presenter

import app.view.BackCallback

/**
 * 持有 [BackCallback] 引用，供 [BalanceCallback] 回调页面终态。
 *
 * @param view 关联的返回回调
 */
class BalancePresenterHolder(val view: BackCallback)
