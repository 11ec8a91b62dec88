package services.state

import kotlinx.coroutines.flow.Flow

/**
 * The device-safety checks that ServiceCoroutineScope runs for its Rx callers: an attestation for a
 * nonce, harmful-app detection, and the verify-apps setting (turning it on, and reading it).
 */
interface StateHolder {
    fun attest(nonce: String): Flow<AttestationResult>

    fun detectApps(): Flow<Boolean>

    fun enabledVerify(): Flow<Boolean>

    fun observeEnabled(): Flow<Boolean>
}

/**
 * One attestation answer; result is the signed statement that is handed on as is.
 */
class AttestationResult(val result: String)
