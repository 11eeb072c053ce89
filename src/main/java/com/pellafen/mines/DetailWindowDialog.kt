/*
 * Provides a bottom sheet that shows one Mine's site name and passes button taps to its host
 * activity. newInstance stores the Mine as a serializable argument, onCreate reads it back, and
 * onCreateView builds the view and wires the convert and website buttons. The host activity must
 * implement DetailDialogClickListener, or the cast in onCreateView throws.
 */
package com.pellafen.mines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DetailWindowDialog : BottomSheetDialogFragment() {

    private lateinit var mine : Mine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without newInstance, because the missing argument
        // yields null and the cast to Mine fails.
        mine = arguments?.getSerializable(MINE_ARGUMENT) as Mine
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated with no parent, so it is not attached here; it is returned to the
        // fragment to host.
        val dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_detail, null)

        val activity = requireActivity() as DetailDialogClickListener

        val mineTextView = dialogView.findViewById<TextView>(R.id.dialogLocationValue)
        mineTextView.text = mine.siteName

        val convertButton = dialogView.findViewById<Button>(R.id.convertText)
        convertButton.setOnClickListener {
            activity.onConvertChosen(mine.latitude.toDouble(), mine.longitude.toDouble())
        }

        val websiteButton = dialogView.findViewById<Button>(R.id.websiteButton)
        websiteButton.setOnClickListener {
            activity.onOpenWebsiteChosen(mine.id)
        }

        return dialogView
    }

    interface DetailDialogClickListener {
        fun onConvertChosen(latitude: Double, longitude: Double)
        fun onOpenWebsiteChosen(mineId: Int)
    }

    companion object {
        private const val MINE_ARGUMENT = "mine"

        /**
         * The Mine travels in the arguments Bundle, so it is available again when the fragment is
         * recreated.
         */
        fun newInstance(mine: Mine): BottomSheetDialogFragment {
            val fragment = DetailWindowDialog()
            fragment.arguments = Bundle()
            fragment.arguments?.putSerializable(MINE_ARGUMENT, mine)
            return fragment
        }
    }
}
