/*
 * Sets up navigation for the review feature: a NavHost driven by the caller's controller, with one
 * destination, reviewMain, that shows ReviewScreen with a newly constructed ReviewViewModel. The
 * JvmName annotation renames the generated Java facade class.
 */
@file:JvmName("ReviewNavigationKt")

package by.melrano.review.ui

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

/**
 * The lint suppression covers building ReviewViewModel directly inside the composable.
 */
@SuppressLint("ViewModelConstructorInComposable")
@Composable
fun ReviewNavHost(
    modifier: Modifier = Modifier,
    navigation: ReviewNavigation,
    startDestination: String = ReviewRoute.reviewMain,
    isTopBar: Boolean = true,
) {

    NavHost(
        navController = navigation.controller,
        startDestination = startDestination,
        modifier = modifier,
    ) {
        composable(route = ReviewRoute.reviewMain) {
            ReviewScreen(
                navigation = navigation,
                isTopBar = isTopBar,
                viewModel = ReviewViewModel(),
            )
        }
    }
}
