package app.rx.consumer

import io.reactivex.functions.Consumer

/**
 * Identical to FunctionConsumer: accept forwards each value to the lambda.
 */
class SecondFunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        function.invoke(t)
    }

}
