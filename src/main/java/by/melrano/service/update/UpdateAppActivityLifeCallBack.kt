/*
 * Turns update states reported by ManagerUpdateApp into UI on the activity that started most
 * recently. An available update shows an offer dialog. Downloading, downloaded, cancelled and
 * failed states show snackbars, and a missing unknown-sources permission opens a settings screen.
 * Only onActivityStarted writes the activity field, so this object must be registered as a
 * lifecycle callback before the listener installed in init can show anything. The dialog and
 * snackbar fields hold what is currently shown, and each new snackbar first dismisses both.
 */
package by.melrano.service.update

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import by.melrano.core.extension.px
import by.melrano.core.extension.showAllowingStateLoss
import by.melrano.service.core.update.model.StateUpdateApp
import by.melrano.service.core.update.model.StatusUpdate
import by.melrano.service.update.ui.BlockUpdateAppDialog
import by.melrano.service.update.ui.OfferUpdateAppDialog

import com.google.android.material.snackbar.Snackbar

/**
 * Класс для реализации диалогов и снекбаров, сообщающих о ходе загрузки обновления
 */

class UpdateAppActivityLifeCallBack(
    internal val managerUpdateApp: ManagerUpdateApp,
    private val name: String,
    private var createDialog: ((size: String?) -> DialogFragment)? = null
) : Application.ActivityLifecycleCallbacks {

    /**
     * Set only in onActivityStarted and never cleared, so it keeps the last started activity after
     * that activity stops; states reported before any activity starts are ignored.
     */
    private var activity: Activity? = null
    private var dialog: DialogFragment? = null
    private var snackbar: Snackbar? = null
    private var level: Int = 5
    private var blockDialog: DialogFragment = BlockUpdateAppDialog()

    init {
        // When no factory is passed, the default builds an OfferUpdateAppDialog whose update
        // callback starts the download on the hosting activity, if there is one.
        if (createDialog == null) createDialog = { size ->
            OfferUpdateAppDialog.newInstance(managerUpdateApp, name, size)
                    .withUpdateListener {
                        it?.let { fragmentActivity ->
                            managerUpdateApp.downloadUpdate(fragmentActivity)
                        }
                    }
        }

        // Every state change reported by the manager passes through this listener, which picks the
        // UI by status; statuses not listed below do nothing.
        managerUpdateApp.stateUpdateListener = (object : StateUpdateListener {
            override fun onStateUpdate(state: StateUpdateApp) {

                when (state.status) {
                    StatusUpdate.AVAILABLE -> {
                        (activity as? FragmentActivity)?.run {
                            // AVAILABLE does nothing unless the current activity is a
                            // FragmentActivity and the state asks for the offer dialog.
                            if (state.showOfferDialog) {
                                level = state.level

                                // A new dialog is built only when none exists or the previous one
                                // is not visible; if one is visible, the download starts directly
                                // instead of stacking a second dialog.
                                if (dialog == null || dialog?.isVisible == false) {
                                    dialog = createDialog?.invoke(state.sizeFile)

                                    // The snackbar is dismissed first so it does not sit over the
                                    // dialog; if showing fails, the error is printed and this
                                    // handler call ends.
                                    try {
                                        snackbar?.dismiss()
                                        dialog?.showAllowingStateLoss(supportFragmentManager)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        return
                                    }

                                } else {
                                    managerUpdateApp.downloadUpdate(this)
                                }
                            }
                        }
                    }
                    StatusUpdate.DOWNLOADING -> {
                        activity?.let {
                            // 3000 is a custom duration in milliseconds, passed where the Snackbar
                            // length constants are also accepted.
                            showSnackbar(it, R.string.update_downloading, 3000)
                        }
                    }
                    StatusUpdate.DOWNLOADED -> {
                        activity?.let {
                            // Indefinite length keeps the prompt up until the user taps install,
                            // which calls installUpdate, or until another snackbar replaces it.
                            showSnackbar(it, R.string.update_installing, Snackbar.LENGTH_INDEFINITE,
                                    action = R.string.update_install to {
                                        managerUpdateApp.installUpdate()
                                    })
                        }
                    }
                    StatusUpdate.CANCELED -> {
                        activity?.let {
                            showSnackbar(it, R.string.update_cancelled, 3000)
                        }
                    }
                    StatusUpdate.FAILED -> {
                        activity?.let {
                            // The error snackbar is posted on the main looper one second later.
                            // The status is reset at once, while the captured activity is used
                            // when the post runs.
                            Handler(Looper.getMainLooper()).postDelayed({
                                showUpdateError(it, this@UpdateAppActivityLifeCallBack)
                            }, 1000)
                        }
                        managerUpdateApp.resetStatusUpdate()
                    }
                    StatusUpdate.NEED_UNKNOWN_SOURCE -> {
                        (activity as? FragmentActivity)?.run {
                            val intent: Intent =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        Intent(
                                                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                                Uri.parse("package:$packageName")
                                        )
                                    } else {
                                        Intent(Settings.ACTION_SECURITY_SETTINGS)
                                    }.also {
                                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }

                            startActivity(intent)
                        }
                    }
                    else -> {
                    }
                }
            }

            private fun showUpdateError(it: Activity, back: UpdateAppActivityLifeCallBack) {
                val text =
                        "${it.getString(R.string.update_error)}${back.managerUpdateApp.getNameGoToStore()}"
                back.dismissAllDialog()
                back.showSnackbar(it, text, 12000, action = R.string.update_go_to to {
                    // The action opens the market for a fixed package name, not for this
                    // activity's packageName.
                    back.managerUpdateApp.openMarket(it, "by.bpssberbank.sbolb")
                })
            }
        })
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityResumed(activity: Activity) {}

    /**
     * Either field may be null, in which case that dismiss is skipped.
     */
    private fun dismissAllDialog() {
        snackbar?.dismiss()
        dialog?.dismiss()
    }

    private fun showSnackbar(
        activity: Activity,
        @StringRes messageId: Int,
        duration: Int = Snackbar.LENGTH_LONG,
        maxLine: Int = 3,
        action: Pair<Int, (() -> Unit)?>? = null
    ) {
        // Resolves the resource string, then delegates so both overloads share one display path.
        val message = activity.getString(messageId)
        showSnackbar(activity, message, duration, maxLine, action)
    }

    private fun showSnackbar(
        activity: Activity,
        message: String,
        duration: Int = Snackbar.LENGTH_LONG,
        maxLine: Int = 3,
        action: Pair<Int, (() -> Unit)?>? = null
    ) {
        dismissAllDialog()
        // Attached through the window's decor view, so the activity's layout needs no particular
        // container.
        snackbar = Snackbar.make(activity.window.decorView, message, duration)
        snackbar?.view?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = maxLine
        // Lifts the snackbar 48 units, converted to pixels by px(), above its normal bottom
        // position.
        snackbar?.view?.translationY = -48.px().toFloat()
        if (action != null) {
            // If the action's lambda is null, the button is still shown and tapping it runs
            // nothing from here.
            snackbar?.setAction(activity.getString(action.first)) { action.second?.invoke() }
        }
        snackbar?.show()
    }
}
