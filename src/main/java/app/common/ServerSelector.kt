/*
 * Keeps the unread push count and shows a count on the launcher icon. applyEnvironment maps the
 * MessageType family name to the Navigator method for that launcher.
 */
package app.common

import android.content.Context
import app.core.module.common.Navigator

/**
 * The unread push count shown on the launcher icon: currentIndex is the count, and
 * applyEnvironment puts a count on the icon through the launcher family's badge call.
 */
object ServerSelector {

    /**
     * Only stored here; applyEnvironment takes its count as a parameter and does not read this.
     */
    @JvmField
    var currentIndex = 0

    @JvmStatic
    fun applyEnvironment(context: Context?, count: Int) {
        // A null context does nothing rather than throwing.
        if (context == null) {
            return
        }
        // Compared with each family's first entry. A device whose manufacturer is TYPE_2[1]
        // resolves to TYPE_2[0] and lands on updateForType2.
        val name = MessageType.getInstance().name
        if (MessageType.TYPE_1[0] == name) {
            Navigator.updateForType1(context, count)
        } else if (MessageType.TYPE_2[0] == name) {
            Navigator.updateForType2(context, count)
        } else if (MessageType.TYPE_3[0] == name || MessageType.TYPE_4[0] == name) {
            Navigator.updateForType3(context, count)
        } else if (MessageType.TYPE_13[0] == name) {
            Navigator.updateForType13(context, count)
        } else if (MessageType.TYPE_15[0] == name) {
            Navigator.updateForType15(context, count)
        } else if (MessageType.TYPE_17[0] == name) {
            Navigator.updateForType17(context, count)
        } else if (MessageType.TYPE_18[0] == name) {
            Navigator.updateForType18(context, count)
        }
    }
}
