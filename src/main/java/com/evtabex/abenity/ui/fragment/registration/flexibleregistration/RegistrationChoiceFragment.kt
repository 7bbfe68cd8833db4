/*
 * Shows a list of choices taken from the fragment arguments and hands the picked key back to the
 * fragment tagged "register". The lazy adapter builds one ChoiceItem per map entry and marks the
 * entry whose key equals the selected-item argument. The adapter is attached to the RecyclerView
 * in onViewCreated. A click goes through SelectionHandler, which passes the key, section name and
 * field name to FlexibleRegistrationFragment.onOptionSelected and then navigates back.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding as FragmentRegistrationChoiceBinding
import com.evtabex.abenity.ui.fragment.AbsFragment
import logging.Logger

class RegistrationChoiceFragment :
    AbsFragment<FragmentRegistrationChoiceBinding>(ChoiceBindingInflater) {

    private val args: Bundle by lazy {
        // Every lazy property below reads through args, so reading any of them when no arguments
        // are set throws here.
        arguments ?: throw NullPointerException("No bundle for fragment")
    }

    private val sectionName: String by lazy {
        args.getString("BUNDLE_SECTION_NAME", "")
    }

    private val fieldName: String by lazy {
        args.getString("BUNDLE_FIELD_NAME", "")
    }

    private val adapter: ChoiceAdapter? by lazy {
        val selectedItem = args.getString("BUNDLE_SELECTED_ITEM", "")
        val selectionItems = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // The typed overload exists only from API 33, so older levels use the deprecated
            // untyped call.
            args.getSerializable("BUNDLE_SELECTION_ITEMS", LinkedHashMap::class.java)
        else
            @Suppress("DEPRECATION")
            args.getSerializable("BUNDLE_SELECTION_ITEMS")

        // If the stored value is missing or is not a LinkedHashMap, choices and the adapter are
        // null and the list gets no adapter. Items keep the map's insertion order.
        @Suppress("UNCHECKED_CAST")
        val choices = (selectionItems as? LinkedHashMap<String, String>)?.entries?.map {
            ChoiceItem(
                it.key,
                it.value, it.key == selectedItem
            )
        }

        choices?.let {
            ChoiceAdapter(it, SelectionHandler(this))
        }
    }

    private class SelectionHandler(private val fragment: RegistrationChoiceFragment) :
        (ChoiceItem) -> Unit {
        override fun invoke(choiceItem: ChoiceItem) {
            // Any failure, such as no activity or no fragment tagged "register", is only logged,
            // and the back navigation below still runs.
            try {
                val registrationActivity =
                    fragment.absActivity
                        ?: throw NullPointerException("No fragmentActivity")

                val registrationFragment =
                    registrationActivity.supportFragmentManager
                        .findFragmentByTag("register") as FlexibleRegistrationFragment?
                        ?: throw NullPointerException("No fragment")

                registrationFragment.onOptionSelected(
                    choiceItem.key,
                    fragment.sectionName,
                    fragment.fieldName
                )

            } catch (e: Exception) {
                Logger.d(e, "onGroupItemClick: ")
            }

            fragment.absActivity?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {

            // The qualified name is needed because inside apply a plain adapter would mean the
            // RecyclerView's own property.
            adapter = this@RegistrationChoiceFragment.adapter
            layoutManager = LinearLayoutManager(view.context)
            setHasFixedSize(true)
        }
    }

    companion object
}
