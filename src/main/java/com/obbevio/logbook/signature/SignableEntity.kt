package com.obbevio.logbook.signature

import com.obbevio.logbook.util.Util

/**
 * A logbook entity that contains an instructor signature.
 */
interface SignableEntity {

    /** The InstructorSignature, or null if none */
    val signature: InstructorSignature?

    /**
     * Return the hash of this entity using the specified hash version.
     * @param version The hash version to use
     * @return The entity hash
     */
    fun computeEntityHash(version: Int) : VersionedEntityHash

    /**
     * Validate this entity's [InstructorSignature].
     *
     * @return `true` if the signature is valid
     */
    fun validateSignature() : Boolean {
        // An unsigned entity is reported as invalid, not as vacuously valid.
        val sig = signature
        if (sig == null) {
            return false
        }

        val startNanos = System.nanoTime()

        //  verify the signature hash is itself valid
        if (!sig.validateSignatureHash()) {
            logv("Signature hash is INVALID (${Util.formatElapsedMillisSince(startNanos)})")
            return false
        }

        //  verify the hash of the entity matches
        if (computeEntityHash(sig.entityHashVersion).hash != sig.entityHash) {
            logv("Entity hash is INVALID (${Util.formatElapsedMillisSince(startNanos)})")
            return false
        }

        logv("Signature is VALID (${Util.formatElapsedMillisSince(startNanos)})")
        return true
    }

}

private fun logv(msg: String) {
}
