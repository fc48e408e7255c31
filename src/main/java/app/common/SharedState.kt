/*
 * Holds one mutable integer, starting at zero, shared by all callers.
 */
package app.common

/**
 * 全局共享的整数状态。
 */
object SharedState {
    @JvmField
    var counter: Int = 0
}
