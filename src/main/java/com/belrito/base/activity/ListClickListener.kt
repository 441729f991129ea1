/*
 * Maps one click handler onto four screens by kind: it reveals and focuses the basket's input
 * field with the keyboard, backs out of the showcase URL screen, clicks the first row of a
 * ListView, or dismisses a BelritoAlertDialogBuilder's dialog.
 */
package com.belrito.base.activity

import android.view.View
import android.widget.ListView
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.BelritoAlertDialogBuilder

/**
 * The kind picks the target type: 0 basket, 1 showcase URL, 2 ListView, any other value a
 * BelritoAlertDialogBuilder.
 */
class ListClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 ->
                (target as CommonBasketActivity).apply {
                    inputLayout.visibility = View.VISIBLE
                    // The text is cleared before focusing, so the field always opens empty.
                    inputText.setText("")
                    inputText.requestFocus()
                    CommonFunctions.showKeyboard(this)
                }
            1 ->
                (target as CommonShowcaseUrlActivity).apply {
                    onBackPressed()
                }
            2 ->
                (target as ListView).apply {
                    // Row 0 is built through the adapter so performItemClick fires the list's item
                    // listener as if position 0 were tapped.
                    performItemClick(
                        adapter.getView(0, null, null),
                        0,
                        adapter.getItemId(0)
                    )
                }
            else ->
                (target as BelritoAlertDialogBuilder).apply {
                    alertDialog.dismiss()
                }
        }
    }
}
