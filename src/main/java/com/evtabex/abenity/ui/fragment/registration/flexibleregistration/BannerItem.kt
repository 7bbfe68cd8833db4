/*
 * Form row carrying banner text and a banner type; toString labels it Banner.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

data class BannerItem(
    val text: String,
    val bannerType: String = ""
) : FormItem {
    override fun toString() = "Banner(text=$text, bannerType=$bannerType)"
}
