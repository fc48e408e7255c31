package app.presenter

import app.view.PosQueryResultView

/**
 * 持有 [PosQueryResultView] 引用的 Presenter。
 */
class ActivityPresenterHolder(val view: PosQueryResultView)
