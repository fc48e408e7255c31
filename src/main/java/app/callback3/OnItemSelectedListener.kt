/*
 * Callback contract that hands an implementer the integer position of a selected item.
 */
package app.callback3

interface OnItemSelectedListener {
    fun onSelected(position: Int)
}
