/*
 * Wraps a single boolean isRemaining flag and holds no other state.
 */
package com.evtabex.abenity.models

data class Redemption(
    val isRemaining: Boolean
)
