/*
 * Request body whose three fields Gson serializes under the snake_case keys given by
 * SerializedName.
 */
package com.obmeto.toph.api.entity

import com.google.gson.annotations.SerializedName

data class JwtRq(@SerializedName("key_index") val key_index:Int,
                 @SerializedName("transport_key")val transport_key:String,
                 @SerializedName("session_id")val session_id:String)
