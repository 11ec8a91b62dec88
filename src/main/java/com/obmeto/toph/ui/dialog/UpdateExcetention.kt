/*
 * Builds the update-offer dialog factory that ManagerUpdateApp hands to an activity lifecycle
 * callback; the dialog's screen routes update and cancel taps through the dialog's listeners, with
 * manager methods as fallbacks.
 */
package com.obmeto.toph.ui.dialog

import by.melrano.service.update.ManagerUpdateApp
import by.melrano.service.update.UpdateAppActivityLifeCallBack
import by.melrano.service.update.ui.OfferUpdateAppDialog
import androidx.fragment.app.DialogFragment
import com.obmeto.toph.manager.storage.KvStorageEncryptedImpl
import java.util.Calendar

fun ManagerUpdateApp.initUpdateCallback(name: String): UpdateAppActivityLifeCallBack {
	return UpdateAppActivityLifeCallBack(this, name, offerUpdateDialog(name))
}

/**
 * Returns a factory, not a dialog, so each call with a possibly null sizeApp builds a fresh
 * dialog.
 */
fun ManagerUpdateApp.offerUpdateDialog(name: String): (String?) -> DialogFragment {
	return { sizeApp ->
		val dialog = OfferUpdateAppDialog.newInstance(this@offerUpdateDialog, name, sizeApp)
			.withUpdateListener { activity ->
				activity?.let { downloadUpdate(it) }
			}
			.withCancelListener {
				// Remember when the user declined the update
				KvStorageEncryptedImpl(it).setValue("TIME_LAST_CHECK_VERSION", Calendar.getInstance().timeInMillis)
			}
		dialog.setContent {
			OfferUpdateSbposScreen(name,
				sizeFile = sizeApp,
				onUpdate = {
					dialog.updateListener?.invoke(dialog.requireActivity()) ?: downloadUpdate(dialog.requireActivity())
					dialog.dismiss()
				},
				onCancel = {
					dialog.cancelListener?.invoke(dialog.requireActivity()) ?: resetStatusUpdate()
					dialog.dismiss()
				})
		}
		// The returned instance is the one the screen lambdas dismiss.
		dialog
	}
}
