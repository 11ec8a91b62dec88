/*
 * Caller-supplied navigation: the NavHostController plus an optional progress hook.
 */
package by.melrano.review.ui

import androidx.navigation.NavHostController

interface ReviewNavigation {

    val controller: NavHostController
    fun progress(show: Boolean) {}

}
