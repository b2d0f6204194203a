package app.rx.consumer

import i.c.u.e_2

/**
 * Identical to FunctionConsumer: a forwards each value to the lambda.
 */
class SecondFunctionConsumer<T>(private val function: (T) -> Unit) : e_2<T> {

    override fun a(t: T) {
        function.invoke(t)
    }

}
