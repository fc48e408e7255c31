/*
 * Holds one mutable process-wide counter that starts at zero.
 */
package app.router.state

class RouterCounter {

    companion object {
        // 计数器
        @JvmField
        var count = 0

    }
}
