package com.pellafen.mines

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class FilterDialogFragment : DialogFragment() {
    private var listener: CommodityFilterListener? = null

    /**
     * Called when a fragment is first attached to its context. Sanity-check the listener
     * implementation.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // If the activity lacks the interface, listener stays null and OK only dismisses the
        // dialog.
        try {
            listener = activity as CommodityFilterListener
        } catch (e: ClassCastException) {
            Log.e("FilterDialogFragment", "Activity doesn't implement required interface")
        }
    }

    /**
     * Initializes the search fragment with suggested commodity chips.
     * @param savedInstanceState Activity's previously saved state
     * @return dialog fragment
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val existingSearchTerm = arguments?.getString(EXISTING_FILTER_TAG)
        val commoditiesCsv = arguments?.getString(TOP_COMMODITIES_TAG)
        // A missing CSV yields an empty list. The blank check below keeps an empty string from
        // becoming a single empty chip.
        val mineralCommodities = commoditiesCsv?.split(",") ?: listOf()

        val view = this.layoutInflater.inflate(R.layout.dialog_filter, null)

        val suggestedSearchScrollView = view.findViewById<ScrollView>(R.id.suggestedSearchScrollView)
        val searchTextEditText = view.findViewById<EditText>(R.id.searchEditText)

        // re-apply the existing search term (if any)
        if (!existingSearchTerm.isNullOrEmpty()) {
            searchTextEditText.setText(existingSearchTerm)
        }

        // Populate the list of mineral commodities (if given)
        if (! commoditiesCsv.isNullOrBlank()) {
            val chipGroup = view.findViewById<ChipGroup>(R.id.suggestedSearchChipGroup)
            for (commodity in mineralCommodities) {
                addSuggestedSearchChip(chipGroup, searchTextEditText, commodity)
            }
            suggestedSearchScrollView.visibility = View.VISIBLE
        } else {
            suggestedSearchScrollView.visibility = View.GONE
        }

        // Needs the fragment to be attached, since the cast fails on a null activity.
        return AlertDialog.Builder(activity as Context)
            .setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener?.onCommodityFilterChanged(searchTextEditText.text.toString())
                // Unlike dismiss, this does not throw if the host has already saved its state.
                dismissAllowingStateLoss()
            }
            .create()
    }

    private fun addSuggestedSearchChip(
        chipGroup: ChipGroup,
        searchField: EditText,
        text: String
    ) : Chip {
        val chip = createSuggestedSearchChip(text)
        // Tapping a chip replaces the search text rather than appending to it. The filter is sent
        // only when the user presses OK.
        chip.setOnClickListener{ _ ->
            searchField.setText(chip.text)
        }
        chipGroup.addView(chip)
        return chip
    }

    private fun createSuggestedSearchChip(text: String): Chip {
        val chip = Chip(context)
        Log.e("Dialog", "adding $text")
        chip.text = text
        chip.isClickable = true
        chip.chipBackgroundColor = getBackground()
        chip.chipStrokeColor = ContextCompat.getColorStateList(requireContext(), R.color.colorPrimaryDark)
        chip.chipStrokeWidth = 3.0f
        return chip
    }

    /**
     * Return a state list to control the chip background based on state
     */
    private fun getBackground(): ColorStateList {
        // All four states map to the same colour, so the chip background stays the same whether it
        // is pressed, checked or disabled.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),       // enabled
            intArrayOf(-android.R.attr.state_enabled),      // disabled
            intArrayOf(-android.R.attr.state_checked),      // unchecked
            intArrayOf(android.R.attr.state_pressed)        // pressed
        )

        val c = getBackgroundColor()
        val colors = intArrayOf(c, c, c, c)
        return ColorStateList(states, colors)
    }

    /** Return the background color for use in the chip drawable  */
    private fun getBackgroundColor(): Int {
        return getColorForAttribute(android.R.attr.colorBackground)
    }

    /** Return a color specified by an attribute  */
    fun getColorForAttribute(colorAttr: Int): Int {
        val typedValue = TypedValue()
        // Passing true resolves references, so a theme attribute pointing at a colour resource
        // reports that resource's id.
        requireContext().theme.resolveAttribute(colorAttr, typedValue, true)
        val attribute = if (typedValue.resourceId != 0) typedValue.resourceId else typedValue.data
        return ContextCompat.getColor(requireContext(), attribute)
    }

    /**
     * Interface to let the activity know when the user has selected a new mineral commodity.
     */
    interface CommodityFilterListener {
        /**
         * Called when the user has entered a new commodity filter
         * @param commodityFilter New commodity filter.
         */
        fun onCommodityFilterChanged(commodityFilter: String?)
    }

    companion object {
        private const val TOP_COMMODITIES_TAG = "top"
        private const val EXISTING_FILTER_TAG = "filter"

        /**
         * Both values are stored with putSerializable, but getString still reads them because the
         * stored objects are Strings. The keys must match the ones read in onCreateDialog.
         */
        fun newInstance(topCommoditiesCsv: String, existingFilterKeyword: String): FilterDialogFragment {
            val args = Bundle()
            args.putSerializable(TOP_COMMODITIES_TAG, topCommoditiesCsv)
            args.putSerializable(EXISTING_FILTER_TAG, existingFilterKeyword)
            val fragment = FilterDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
