/*
 * Fragment helpers that detect and consume navigation deep links, consume single arguments, and
 * show dialogs even after state is saved. Clearing the arguments makes isDeeplink false
 * afterwards, so a link is handled once.
 */
package by.melrano.core.extension

import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavController

/**
 * Elvis binds tighter than !=, so this is true when either deep-link key holds a value.
 */
fun Fragment.isDeeplink() = arguments?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)
    ?: arguments?.getParcelable(NavController.KEY_DEEP_LINK_EXTRAS) != null

fun Fragment.getDeepLinkIntent(): Intent? = arguments?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)
    ?: arguments?.getParcelable(NavController.KEY_DEEP_LINK_EXTRAS)

inline fun Fragment.performDeepLink(isLogin: Boolean, afterAuth: Boolean = true, cleanArgument: Boolean = true, noinline function: (() -> Unit)? = null) {
    // Runs only for a deep link, when the user is logged in and afterAuth is set.
    if (!isDeeplink() || !afterAuth || !isLogin) return

    function?.invoke()
    if (cleanArgument) arguments = null
}

inline fun <T> Fragment.performArgument(key: String, cleanArgument: Boolean = true, noinline function: ((T) -> Unit)? = null) {
    if (arguments?.containsKey(key) == true) {
        arguments?.get(key)?.also {
            function?.invoke(it as T)
        }

        // Removing the key keeps the handler from firing again for the same arguments.
        if (cleanArgument) arguments?.remove(key)
    }
}

fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String? = null) {
    val ft: FragmentTransaction = manager.beginTransaction()
    ft.add(this, tag ?: javaClass.simpleName)
    ft.commitAllowingStateLoss()
}
