/*
 * Shows a dialog the user cannot dismiss, whose content is a Compose screen built from appName and
 * sizeFile. Callers set these fields before showing it, and may chain the with-methods to store
 * listeners. The framework then styles the window in onCreateDialog and reads the fields when it
 * builds the content in onCreateView.
 */
package by.melrano.service.update.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import by.melrano.core.resource.theme.AppTheme
import by.melrano.service.update.R

class BlockUpdateAppDialog : DialogFragment(R.layout.fragmnet_block_update_app) {
    /**
     * Must be assigned before onCreateView runs; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sizeFile: String
    var appName: String = ""

    private var updateListener: ((Activity) -> Unit)? = null
    private var cancelListener: ((Activity) -> Unit)? = null

    /**
     * Returns this so that setters can be chained.
     */
    fun withUpdateListener(listener: (Activity) -> Unit): BlockUpdateAppDialog {
        updateListener = listener
        return this
    }

    fun withCancelListener(listener: (Activity) -> Unit): BlockUpdateAppDialog {
        cancelListener = listener
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stops the back button and outside touches from dismissing the dialog at the fragment
        // level.
        setCancelable(false)
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Surface {
                        BlockUpdateAppScreen(
                            this@BlockUpdateAppDialog.appName,
                            this@BlockUpdateAppDialog.sizeFile
                        )
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawableResource(R.drawable.round_area)
            // Window features must be requested before the dialog's content view is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
        }
    }
}
