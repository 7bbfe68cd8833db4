/*
 * Pairs a category id, defaulting to 0, with an optional key, read from category_id and
 * category_key.
 */
package com.evtabex.abenity.data.entity.network.coupon

import com.google.gson.annotations.SerializedName

data class CategoryModel(
    @SerializedName("category_id")
    val categoryId: Long = 0L,
    @SerializedName("category_key")
    val categoryKey: String? = null
)
