/*
 * Declares an app-store contract: a store name and opening a package id.
 */
package by.melrano.service.core

interface MarketService {
    fun getStoreName(): String
    fun openMarket(packageId: String)

}
