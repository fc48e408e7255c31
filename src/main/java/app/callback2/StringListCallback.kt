/*
 * Delivers a finished list of strings, which may be null.
 */
package app.callback2

interface StringListCallback {
    fun onListReady(list: MutableList<String>?)
}
