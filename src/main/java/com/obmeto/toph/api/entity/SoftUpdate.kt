/*
 * Describes a software update as Gson reads it and converts it into a ReleaseNote.
 */
package com.obmeto.toph.api.entity

import com.google.gson.annotations.SerializedName
import by.melrano.service.core.update.model.ReleaseNote

/**
 * Two properties carry SerializedName because their keys differ from the Kotlin names.
 */
data class SoftUpdate(
    val reference: String,
    val version: String,
    val versionCode: Int,
    @SerializedName("os_Min_Version") val osMinVersion: Int,  // OS minimum version required
    val level: Int,
    @SerializedName("download_Url") val downloadUrl: String,
    val isActive: Boolean,
    val note: String,
    val created: String
)
/**
 * Copies only the fields ReleaseNote takes, so reference, isActive, note and created are dropped.
 */
fun SoftUpdate.toReleaseNote(): ReleaseNote =
    ReleaseNote(
        appVersionCode = versionCode,
        version = version,
        osMinVersion = osMinVersion,
        downloadUrl = downloadUrl,
        level = level)
