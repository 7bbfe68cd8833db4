/*
 * Wraps a one-argument function as a LiveData Observer. Equality and hash code follow the wrapped
 * function, so two adapters around the same function compare equal wherever observers are matched
 * with equals.
 */
package com.evtabex.abenity.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter internal constructor(private val function: Function1<Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> =  function

    override fun equals(obj: Any?): Boolean {

        return obj is Observer<*> &&
                obj is FunctionAdapter &&
                this.getFunctionDelegate() == obj.getFunctionDelegate()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun hashCode(): Int {
        return  getFunctionDelegate().hashCode()
    }
}
