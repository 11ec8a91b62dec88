/*
 * Plain Exception subtype with no message or cause; recognized only by its type.
 */
package by.melrano.review.exception

class ReviewLimitException : Exception()
