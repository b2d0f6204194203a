package app.rx.consumer

import i.c.u.e_2

/**
 * Adapts a lambda to e_2, forwarding every value given to a.
 */
class FunctionConsumer<T>(private val function: (T) -> Unit) : e_2<T> {
    override fun a(t: T) {
        function.invoke(t)
    }
}
