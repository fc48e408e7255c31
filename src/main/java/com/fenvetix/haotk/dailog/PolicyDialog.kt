package com.fenvetix.haotk.dailog

import androidx.fragment.app.DialogFragment

/**
 * Description: 协议弹窗
 * Written from its callers (app/dialog/click/Policy*Listener), which only close it; nothing in the
 * code opens it.
 */
class PolicyDialog : DialogFragment()
