/*
 * Builds an AlertDialog from a custom layout without showing it. The header, body and icon come
 * from resource ids in RatingParams. Each of the three buttons reports an action code to
 * OnRatingAction and then dismisses the dialog. The button text colour is resolved once when the
 * dialog is built and applied in the show listener.
 */
package net.landevan.appcommon.ui.rating

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import net.landevan.appcommon.R
import net.landevan.appcommon.widgets.SquareImageView

@SuppressLint("InflateParams")
fun Activity.ratingDialog(
    params: RatingParams,
    actions: OnRatingAction
): AlertDialog {
    // Inflated with a null root and not attached, because the dialog takes it as its content view;
    // this is why InflateParams is suppressed.
    val view = layoutInflater.inflate(R.layout.dialog__rating, null, false)
    val header = view.findViewById<View>(R.id.rating__header_message) as TextView
    val message = view.findViewById<View>(R.id.rating__body_message) as TextView
    val imageView = view.findViewById<View>(R.id.rating__icon) as SquareImageView

    // header and message are string resource ids and icon is a drawable resource id.
    header.text = getString(params.header)
    message.text = getString(params.message)
    imageView.setImageResource(params.icon)

    val builder = AlertDialog.Builder(this)
    builder.setView(view)
    // Codes sent: positive 1, negative 2, neutral 3.
    builder.setPositiveButton(params.positive) { dialogInterface, _ ->
        actions.onRatingSelected(1)
        dialogInterface.dismiss()
    }
    builder.setNeutralButton(params.neutral) { dialogInterface, _ ->
        actions.onRatingSelected(3)
        dialogInterface.dismiss()
    }
    builder.setNegativeButton(params.negative) { dialogInterface, _ ->
        actions.onRatingSelected(2)
        dialogInterface.dismiss()
    }

    val alertDialog = builder.create()
    val buttonColor = ContextCompat.getColor(this, params.accentColor)

    // The colour is applied on show, because AlertDialog creates its buttons only when the dialog
    // is shown and getButton returns null before then.
    alertDialog.setOnShowListener {
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(buttonColor)
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(buttonColor)
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(buttonColor)
    }

    return alertDialog
}
