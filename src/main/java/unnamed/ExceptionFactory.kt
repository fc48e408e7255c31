/*
 * Wraps a caught throwable in a new exception built through a stored reflective constructor.
 * factoryType chooses which arguments that constructor receives, and any failure to build it
 * yields null instead of throwing.
 */
package unnamed

import java.lang.reflect.Constructor

internal class ExceptionFactory(
    private val factoryType: Int,
    private val constructorRef: Any,
) : (Throwable) -> Throwable? {

    override operator fun invoke(cause: Throwable): Throwable? =
        when (factoryType) {
            // Type 0 passes (message, cause), so the new exception carries the same message as the
            // one it wraps.
            0 -> runCatching {
                val ctor = constructorRef as Constructor<*>
                ctor.newInstance(cause.message, cause) as Throwable
            }.getOrNull()

            1 -> runCatching {
                val ctor = constructorRef as Constructor<*>
                ctor.newInstance(cause) as Throwable
            }.getOrNull()

            // initCause returns the exception it is called on, so the result is the new instance
            // with the cause attached, or null if construction failed.
            2 -> {
                val e = runCatching {
                    val ctor = constructorRef as Constructor<*>
                    ctor.newInstance() as Throwable
                }.getOrNull()
                e?.initCause(cause)
            }

            else -> throw NullPointerException()
        }
}
