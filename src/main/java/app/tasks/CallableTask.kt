package app.tasks

import java.util.concurrent.Callable
import org.apache.commons.lang3.concurrent.Computable

/** Computes [computable] for [argument] when called, e.g. as a future task; [index] tells the callers apart. */
class CallableTask<I, O>(
    @JvmField val computable: Computable<I, O>,
    @JvmField val argument: I,
    @JvmField val index: Int,
) : Callable<O> {
    override fun call(): O = computable.compute(argument)
}
