/*
 * Holds an optional success string and an optional map of error entries.
 */
package com.evtabex.abenity.models

import com.google.gson.annotations.SerializedName

class RegisterResult(
    @SerializedName("success")
    val success: String? = null,
    val error: Map<String, String>?
) {
    /**
     * Rebuilt from the error map's values on every read; a null map gives an empty list.
     */
    val errors: List<String>
        get() = error?.values?.let { ArrayList(it) } ?: emptyList()
}
