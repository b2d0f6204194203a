/*
 * Adapts a Kotlin lambda to an RxJava Consumer, forwarding each value.
 */
package app.ui.datefilter.compact

import io.reactivex.functions.Consumer

class FunctionConsumer(private val function: (t: Any) -> Unit) : Consumer<Any> {
    override fun accept(result: Any) {
        function(result)
    }
}
