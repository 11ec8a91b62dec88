/*
 * Pairs a ciphertext with its IV, both optional, and compares them by content.
 */
package by.melrano.biometric.model

data class CipherDataWrapper(
    val ciphertext: ByteArray? = null,
    val iv: ByteArray? = null
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CipherDataWrapper

        // Two null arrays count as equal; a null and a non-null array never do.
        if (ciphertext != null) {
            if (other.ciphertext == null) return false
            if (!ciphertext.contentEquals(other.ciphertext)) return false
        } else if (other.ciphertext != null) return false
        if (iv != null) {
            if (other.iv == null) return false
            if (!iv.contentEquals(other.iv)) return false
        } else if (other.iv != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals: content hashes, zero for a null array, are combined with factor 31, so
        // equal wrappers hash alike.
        var result = ciphertext?.contentHashCode() ?: 0
        result = 31 * result + (iv?.contentHashCode() ?: 0)
        return result
    }
}
