/*
 * Declares push-token access; deleting the token may throw the HMS ApiException.
 */
package by.melrano.service.core

import com.huawei.hms.common.ApiException

interface NotificationService {
    fun getToken(): String
    @Throws(ApiException::class)
    fun deleteToken()
}
