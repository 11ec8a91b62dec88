/*
 * Texts for a biometric prompt; subtitle and description are optional.
 */
package by.melrano.biometric.model

data class BiometricInfo(
    val title: String,
    val subTitle: String? = null,
    val description: String? = null,
    val negativeButton: String
)
