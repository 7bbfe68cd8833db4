/*
 * Keeps each form row's view binding, whose root becomes the holder's item view.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder(protected val binding: ViewBinding): RecyclerView.ViewHolder(binding.root)
