/*
 * Groups contact details, an rnsId, a certificate chain and a location into one activation request
 * value.
 */
package com.obmeto.toph.api.entity

import com.obmeto.toph.api.entity.DataEntities.LocationData
import java.security.cert.Certificate

data class ActivationRq(
    val email: String,
    val phone: String,
    val rnsId: String,
    val certChain: List<Certificate>,
    val location: LocationData
)
