/*
 * A form item holding one piece of text, which LinkViewHolder shows.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

data class Hint(val content: String) : FormItem
