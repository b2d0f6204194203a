package app.rx.consumer

import io.reactivex.functions.Consumer

/**
 * Adapts a lambda to Consumer, forwarding every value given to accept.
 */
class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
