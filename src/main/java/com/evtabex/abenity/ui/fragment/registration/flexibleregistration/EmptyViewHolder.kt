/*
 * A form row built from a bare root layout. It has no bind method, so it shows no item data.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import app.binding.RootLinearBinding as EmptyBinding
import app.utils.layoutInflater

class EmptyViewHolder(parent: ViewGroup) :
    BaseViewHolder(EmptyBinding.inflate(parent.layoutInflater, parent, false))
