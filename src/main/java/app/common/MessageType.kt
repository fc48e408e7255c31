/*
 * Sorts the device into one of a few launcher families from Build.MANUFACTURER. The result is
 * computed once, and ServerSelector uses it to pick a badge call. Each TYPE_n list holds
 * manufacturer strings, and its first entry names the family.
 */
package app.common

import android.os.Build
import java.util.Locale

/**
 * The launcher family of this device, told by its manufacturer. name is the first entry of the
 * TYPE_n list that holds the manufacturer, or the manufacturer itself when no list does; callers
 * compare it with TYPE_n[0] to pick the matching badge call in Navigator.
 */
class MessageType private constructor() {

    val name: String

    init {
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        // Array.contains compares whole strings, not substrings. A manufacturer equal to TYPE_2[1]
        // gives TYPE_2[0], while an unlisted one stays as it is and matches no family.
        name = ALL.firstOrNull { it.contains(manufacturer) }?.get(0) ?: manufacturer
    }

    companion object {
        @JvmField
        val TYPE_1 = arrayOf("huawei", "honor")
        @JvmField
        val TYPE_2 = arrayOf("xiaomi", "redmi")
        @JvmField
        val TYPE_3 = arrayOf("samsung")
        @JvmField
        val TYPE_4 = arrayOf("lge", "lg")
        @JvmField
        val TYPE_13 = arrayOf("oppo", "realme", "oneplus")
        @JvmField
        val TYPE_15 = arrayOf("vivo")
        @JvmField
        val TYPE_17 = arrayOf("zuk")
        @JvmField
        val TYPE_18 = arrayOf("sony")

        private val ALL = listOf(TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_13, TYPE_15, TYPE_17, TYPE_18)

        /**
         * Built on first use; lazy's default locking makes concurrent first calls share one
         * instance.
         */
        private val shared: MessageType by lazy { MessageType() }

        @JvmStatic
        fun getInstance(): MessageType = shared
    }
}
