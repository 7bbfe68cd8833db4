/*
 * Turns a category tree parsed from JSON by Gson into SettingsCategoryModel objects. toModel
 * converts one node and hands its children list to toModelList, which calls toModel on each child
 * again, so the whole nested tree converts in one call on the root. The three string ids become
 * Long values, and any that fail to parse become 0.
 */
package com.evtabex.abenity.data.entity.network.settings

import com.google.gson.annotations.SerializedName
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import java.util.ArrayList

class SettingsCategoryResponse(
    @SerializedName("category_id")
    var categoryId: String,
    @SerializedName("parent_id")
    var parentId: String,
    @SerializedName("category_key")
    var categoryKey: String? = null,
    @SerializedName("main_cat")
    var mainCategory: String? = null,
    @SerializedName("sub_cat")
    var subCat: String? = null,
    @SerializedName("top_offers")
    var topOffers: ArrayList<String>? = null,
    @SerializedName("provider_id_restricted")
    var providerIdRestricted: String,
    @SerializedName("exclusive")
    var exclusive: Int = 0,
    @SerializedName("children")
    var childrens: ArrayList<SettingsCategoryResponse>? = null
) {
    /**
     * Each id is parsed with toLongOrNull, so "42" becomes 42, while "abc" or "" becomes 0. A real
     * id of 0 therefore cannot be told apart from an unparsable one. The other fields are passed
     * through unchanged.
     */
    fun toModel(): SettingsCategoryModel {
        return SettingsCategoryModel(
            categoryId.toLongOrNull() ?: 0,
            parentId.toLongOrNull() ?: 0,
            categoryKey,
            mainCategory,
            subCat,
            topOffers,
            providerIdRestricted.toLongOrNull() ?: 0,
            exclusive,
            toModelList(childrens)
        )
    }

    companion object {
        /**
         * A null list returns null, while an empty list returns an empty list, so callers can tell
         * "no children key" from "no children". The output keeps the input order.
         */
        fun toModelList(list: List<SettingsCategoryResponse>?): List<SettingsCategoryModel>? {
            if (list == null) {
                return null
            }
            val models = ArrayList<SettingsCategoryModel>()
            list.forEach {
                models.add(it.toModel())
            }
            return models
        }
    }
}
