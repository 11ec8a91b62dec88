/*
 * Lazily builds and caches one ManagerUpdateApp for the delegated property, assembling its list of
 * update services from what the device offers on the first read.
 */
package com.obmeto.toph.service

import android.content.Context

import by.melrano.service.core.update.UpdateService
import by.melrano.service.gms.instance.GoogleServiceInstance
import by.melrano.service.gms.market.GoogleUpdateService
import by.melrano.service.hms.instance.HuaweiServiceInstance
import by.melrano.service.update.AppUpdateService
import by.melrano.service.update.ManagerUpdateApp

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ManagerUpdateAppDelegate(private val context: Context) : ReadOnlyProperty<Any?, ManagerUpdateApp> {

    /**
     * Null until the first getValue; later reads return this instance.
     */
    private var managerUpdateApp: ManagerUpdateApp? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): ManagerUpdateApp {
        return this.managerUpdateApp ?: kotlin.run {
            val listUpdate = mutableListOf<UpdateService>()
            // Google is checked first; when it is absent, the Huawei check adds nothing, so the
            // list is either Google then AppUpdateService or only AppUpdateService.
            if (GoogleServiceInstance.instance.isAvailable()) {
                listUpdate.add(GoogleUpdateService(context))
            } else if (HuaweiServiceInstance(context).isAvailable()) {
                // no update service is added for Huawei
            }
            listUpdate.add(AppUpdateService(context))

            // Stored before returning, so the list is built only once.
            return@run ManagerUpdateApp(44, listUpdate).also { updateApp ->
                managerUpdateApp = updateApp
            }
        } ?: throw IllegalStateException(
            "Property ${property.name} should be initialized before get."
        )
    }
}
