/*
 * Takes any number of ServiceInstance values as constructor arguments.
 */
package by.melrano.service.core

class ServiceInstanceDelegate(vararg services: ServiceInstance) {
}
