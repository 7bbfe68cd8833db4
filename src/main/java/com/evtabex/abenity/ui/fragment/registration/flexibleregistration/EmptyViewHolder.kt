package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import binding.EmptyBinding
import utils.layoutInflater

/**
 * Holder for an empty layout; it has no bind method.
 */
class EmptyViewHolder(parent: ViewGroup) :
    FormViewHolder(EmptyBinding.inflate(parent.layoutInflater, parent, false))
