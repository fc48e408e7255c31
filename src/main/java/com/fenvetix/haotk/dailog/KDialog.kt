package com.fenvetix.haotk.dailog

import androidx.fragment.app.DialogFragment

/**
 * Written from its caller (app/dialog/click/KDialogDismissListener), which only closes it; nothing
 * in the code opens it.
 */
class KDialog : DialogFragment()
