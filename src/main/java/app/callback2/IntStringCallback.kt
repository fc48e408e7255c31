/*
 * Reports a picked string, which may be null, with its position and request code.
 */
package app.callback2

interface IntStringCallback {
    fun onPicked(position: Int, requestCode: Int, data: String?)
}
