/*
 * Defines the Gson review request body and an extension that builds one from a ReviewEntry.
 */
package com.obmeto.toph.api.entity

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.obmeto.toph.utils.AppUtils
import by.melrano.review.data.ReviewEntry

/**
 * State defaults to 'O'; toRq never sets it, so every converted entry carries that default.
 */
data class ReviewRq(
    @SerializedName("androidid") val androidId: String,
    @SerializedName("terminalID") val terminalId: String,
    @SerializedName("Grade") val grade: Int,
    @SerializedName("Text") val text: String,
    @SerializedName("State") val state: Char = 'O'
)

/**
 * Rating becomes grade and message becomes text, while the terminal id comes from the caller.
 */
fun ReviewEntry.toRq(context: Context, tid: String): ReviewRq =
    ReviewRq(
        androidId = AppUtils.getAndroidId(context),
        terminalId = tid,
        grade = rating,
        text = message
    )
