/*
 * Declares a service that reports availability and can be initialized.
 */
package by.melrano.service.core

interface ServiceInstance {
    fun isAvailable(): Boolean
    fun initialize()
}
