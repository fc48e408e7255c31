package app.presenter

import app.view.TransferView

/**
 * 持有 [TransferView] 引用，供 [StringCallback] 与 [PosActivityCallback] 回调使用。
 *
 * @param view 关联的 [TransferView]
 */
class ViewHolderPresenter(val view: TransferView)
