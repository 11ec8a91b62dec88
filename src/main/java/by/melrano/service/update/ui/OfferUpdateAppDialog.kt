/*
 * Shows a non-cancelable dialog that offers an app update, drawing its whole UI with Compose
 * inside the fragment's view. newInstance puts the app name and optional file size into the
 * arguments, onAttach copies them into fields, and onCreateView then builds the screen from those
 * fields. Builder-style setters can install custom listeners or a replacement composable. When
 * they are absent, the default screen falls back to the injected ManagerUpdateApp, and either
 * button then dismisses the dialog.
 */
package by.melrano.service.update.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import by.melrano.core.resource.theme.AppTheme
import by.melrano.service.update.ManagerUpdateApp
import by.melrano.service.update.R

class OfferUpdateAppDialog(
    private val managerUpdateApp: ManagerUpdateApp,
) : DialogFragment(R.layout.fragmnet_offer_update_app) {

    /**
     * The setters are private, so these listeners can only be set through the with-methods, which
     * return this so calls can be chained.
     */
    var updateListener: ((activity: Activity) -> Unit)? = null
        private set
    var cancelListener: ((activity: Activity) -> Unit)? = null
        private set
    private var content: (@Composable () -> Unit)? = null
    private var appName = ""
    private var sizeFile: String? = null

    fun setContent(content: (@Composable () -> Unit)? = null) {
        this.content = content
    }

    fun withUpdateListener(listener: (activity: Activity) -> Unit): OfferUpdateAppDialog {
        this.updateListener = listener
        return this
    }

    fun withCancelListener(listener: (activity: Activity) -> Unit): OfferUpdateAppDialog {
        this.cancelListener = listener
        return this
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // sizeFile becomes null when the size argument is missing or was passed as null, while
        // appName keeps its initial value if the name argument is missing.
        sizeFile = arguments?.getString(ARG_SIZE_FILE)
        arguments?.getString(ARG_APP_NAME)?.let { appName = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Blocks dismissal by back press or by touching outside, so the user must pick one of the
        // screen's buttons.
        isCancelable = false
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Surface {
                        // Custom content, when set, replaces the default update screen
                        val cont = content
                        if (cont != null) {
                            cont.invoke()
                        } else {
                            // A listener invocation returns a non-null Unit, so the elvis fallback
                            // to managerUpdateApp runs only when no listener was set. For example,
                            // with no update listener, tapping update calls downloadUpdate and
                            // then dismisses.
                            OfferUpdateAppScreen(
                                appName = appName,
                                sizeFile = sizeFile,
                                onUpdate = {
                                    updateListener?.invoke(requireActivity())
                                        ?: managerUpdateApp.downloadUpdate(requireActivity())
                                    dismiss()
                                },
                                onCancel = {
                                    cancelListener?.invoke(requireActivity())
                                        ?: managerUpdateApp.resetStatusUpdate()
                                    dismiss()
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(R.drawable.round_area)
        // Drops the default title area so only the Compose content shows on the rounded
        // background.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        return dialog
    }

    companion object {
        private const val ARG_APP_NAME = "ARG_APP_NAME"
        private const val ARG_SIZE_FILE = "ARG_SIZE_FILE"

        /**
         * A null size is stored as-is in the bundle and reaches the screen as null.
         */
        fun newInstance(managerUpdateApp: ManagerUpdateApp, name: String, size: String?): OfferUpdateAppDialog =
            OfferUpdateAppDialog(managerUpdateApp).apply {
                arguments = bundleOf(
                    ARG_APP_NAME to name,
                    ARG_SIZE_FILE to size,
                )
            }
    }
}
