/*
 * Route names for the review graph; reviewMain is also the default start destination.
 */
package by.melrano.review.ui

internal object ReviewRoute {

    const val reviewMain = "reviewMain"

}
