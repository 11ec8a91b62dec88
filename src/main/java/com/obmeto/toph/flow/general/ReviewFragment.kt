/*
 * Hosts the review screen as Compose content inside a fragment and connects the review navigation
 * host to the hosting activity. onCreateView builds a ComposeView, sets the window's soft input to
 * pan mode and supplies a ReviewNavigation whose progress callback shows or hides the activity's
 * busy dialog. onStart marks a navigation section as checked and sets the toolbar title, an empty
 * menu and home-opens-menu mode, but only when the activity implements ActivityWithNavigation.
 */
package com.obmeto.toph.flow.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import by.melrano.core.resource.theme.AppTheme
import by.melrano.review.ui.ReviewNavHost
import by.melrano.review.ui.ReviewNavigation

import com.obmeto.toph.R
import com.obmeto.toph.flow.MvpActivity
import com.obmeto.toph.fragment.MvpFragment
import com.obmeto.toph.nav.ActivityWithNavigation
import com.obmeto.toph.nav.ToolbarMode
import com.obmeto.toph.nav.WindowConfig

class ReviewFragment : MvpFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ctx = requireContext()
        return ComposeView(ctx).apply {
            // Pan mode shifts the window content instead of resizing it when the keyboard opens.
            activity?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
            setContent {
                AppTheme {
                    ReviewNavHost(
                        modifier = Modifier,
                        navigation = object : ReviewNavigation {
                            // Because rememberNavController runs inside composition, the same
                            // controller is kept across recompositions of this content.
                            override val controller: NavHostController = rememberNavController()

                            override fun progress(enabled: Boolean) {
                                // The interface's default progress runs first. The busy dialog is
                                // then toggled, and nothing happens when the activity is not an
                                // MvpActivity or has no commonDialogs.
                                super.progress(enabled)
                                (activity as? MvpActivity)?.commonDialogs?.run {
                                    if (enabled)
                                        showBusyDialog()
                                    else
                                        hideBusyDialog()
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    companion object {
        const val REVIEW_SECTION = "REVIEW_SECTION"
    }

    override fun onStart() {
        super.onStart()
        // The is check and the safe cast both guard the same condition, so configuration is
        // skipped for other activities.
        if (activity is ActivityWithNavigation) {
            with(activity as? ActivityWithNavigation) {
                this?.setCheckedSection(HelpFragment.HELP_SECTION)
                this?.configureWindow(WindowConfig()
                    .setToolbarTitleRes(R.string.nav_review)
                    .setToolbarMenuRes(R.menu.toolbar_menu_empty)
                    .setToolbarMode(ToolbarMode.HOME_OPENS_MENU))
            }
        }
    }
}
