/*
 * On retry, zeroes the shared loader's offset and limit, then reloads the fragment with a new
 * request.
 */
package com.evtabex.abenity.ui.fragment

import listener.RetryListener

class RetryCallback(private val fragment: AbsFragment<*>) : RetryListener {

    override fun onRetryClicked() {
        with(AbsFragment.loader) {
            setOffset(0)
            setLimit(0)
        }
        AbsFragment.load(fragment, AbsFragment.createRequest(fragment))
    }

}
