/*
 * Records an instructor's signature over an entity, identified by its entity hash and version, and
 * seals the signed fields in signatureHash. Assigning signature stamps the date and hashes the
 * current fields, and validateSignatureHash later recomputes that hash and compares. The record
 * round-trips through JSON with jsonObject and fromJsonObject, and through a Parcel with
 * writeToParcel and Creator, which must keep the same field order.
 */
package com.obbevio.logbook.signature

import android.os.Parcel
import android.os.Parcelable

import com.obbevio.logbook.files.EntityFiles
import com.obbevio.logbook.util.JsonUtil
import com.obbevio.logbook.util.TimeUtil
import com.obbevio.logbook.util.Util

import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor takes the backing field _signature rather than signature, so restoring from JSON
 * or a Parcel keeps the stored date and signatureHash instead of re-stamping them.
 */
class InstructorSignature(
    private var _signature: Long? = null,
    var date: Long? = null,
    val timeZoneId: String = TimeZone.getDefault().id,
    var instructorName: String? = null,
    var instructorCertificateNumber: String? = null,
    var instructorCertificateExpiresDate: Long? = null,
    var instructorEmail: String? = null,
    var instructorUserId: String? = null,
    val entityHash: String,
    val entityHashVersion: Int,
    var signatureHash: String? = null,
    var signatureHashVersion: Int = 1
) : Parcelable {

    /**
     * Starts an unsigned record for one entity hash, with every instructor field null and
     * timeZoneId set to the device's default zone at creation time.
     */
    constructor(versionedEntityHash: VersionedEntityHash) : this(
        entityHash = versionedEntityHash.hash,
        entityHashVersion = versionedEntityHash.version,
    )

    var signature: Long?
        get() = _signature
        set(value) {
            // Order matters: date is set before hashing because the hash covers it, and any
            // required instructor field still null here leaves signatureHash null, so fill in
            // instructor details before assigning signature.
            if (value != null) {
                _signature = value
                date = System.currentTimeMillis()
                signatureHash = computeSignatureHash()
            } else {
                // Clearing the signature leaves date and signatureHash unchanged.
                _signature = null
            }
        }

    val timeZone: TimeZone
        get() = TimeZone.getTimeZone(timeZoneId)

    /**
     * The signature value serves as the entity id for EntityFiles, and an unsigned record gets the
     * no-argument EntityFiles().
     */
    val files: EntityFiles
        get() = signature?.let { entityId ->
            EntityFiles(entityId)
        } ?: EntityFiles()

    val dateString: CharSequence?
        get() = date?.let { TimeUtil.formatShortDate(it, timeZone) }

    val instructorCertificateExpiresDateString: CharSequence?
        get() = instructorCertificateExpiresDate?.let { TimeUtil.formatShortDate(it, timeZone) }

    // Returns null if any of the required signed fields is missing.
    @Suppress("SameParameterValue")
    private fun computeSignatureHash(version: Int = 1): String? {
        // Only version 1 exists, and validateSignatureHash passes the stored signatureHashVersion,
        // so any other stored version makes validation throw IllegalArgumentException.
        return when (version) {
            1 -> {
                // The nested lets make the result null as soon as date, signature, name,
                // certificate number, expiry or email is null; instructorUserId alone is optional.
                date?.let { date ->
                    signature?.let { signature ->
                        instructorName?.let { instructorName ->
                            instructorCertificateNumber?.let { instructorCertificateNumber ->
                                instructorCertificateExpiresDate?.let { instructorCertificateExpiresDate ->
                                    instructorEmail?.let { instructorEmail ->
                                        val hashFields = mutableListOf<String>()

                                        // Field order and the pipe separator are part of the hash.
                                        // For example, date 1000, zone UTC, signature 42, name A,
                                        // certificate C1, expiry 2000 and email e give
                                        // 1000|UTC|42|A|C1|2000|e, so reordering these lines would
                                        // make every stored hash fail.
                                        hashFields.add(date.toString())
                                        hashFields.add(timeZoneId)
                                        hashFields.add(signature.toString())
                                        hashFields.add(instructorName)
                                        hashFields.add(instructorCertificateNumber)
                                        hashFields.add(instructorCertificateExpiresDate.toString())
                                        hashFields.add(instructorEmail)
                                        // With a user id u the string gains a trailing |u, so
                                        // adding or removing the id after signing changes the
                                        // hash.
                                        instructorUserId?.let { hashFields.add(it) }

                                        hashFields.joinToString("|")
                                            .let { data ->
                                                Util.sha256(data)
                                            }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> throw IllegalArgumentException("Unsupported signature hash version: $version")
        }
    }

    /**
     * Returns true only when a stored hash exists, every required field is present and the
     * recomputation matches. Editing a signed field after signing makes it false until signature
     * is assigned again.
     */
    fun validateSignatureHash(): Boolean {
        signatureHash?.let { signatureHash ->
            computeSignatureHash(signatureHashVersion)?.let { computedSignatureHash ->
                return computedSignatureHash == signatureHash
            }
        }
        return false
    }

    /**
     * Keys come from the Kotlin property names, so renaming a property changes the JSON format.
     * The exception is timeZone, a fixed key for timeZoneId.
     */
    val jsonObject: JSONObject
        get() = JSONObject().apply {
            put(InstructorSignature::date.name, JsonUtil.dateStringOrJsonNull(date))
            put("timeZone", timeZoneId)
            put(InstructorSignature::signature.name, JsonUtil.longOrJsonNull(signature))
            put(InstructorSignature::instructorName.name, JsonUtil.stringOrJsonNull(instructorName))
            put(
                InstructorSignature::instructorCertificateNumber.name,
                JsonUtil.stringOrJsonNull(instructorCertificateNumber)
            )
            put(
                InstructorSignature::instructorCertificateExpiresDate.name,
                JsonUtil.dateStringOrJsonNull(instructorCertificateExpiresDate)
            )
            put(InstructorSignature::instructorEmail.name, JsonUtil.stringOrJsonNull(instructorEmail))
            // instructorUserId is the only key left out when null, and fromJsonObject reads it
            // with opt so its absence is accepted.
            instructorUserId?.let { put(InstructorSignature::instructorUserId.name, it) }
            put(InstructorSignature::entityHash.name, entityHash)
            put(InstructorSignature::entityHashVersion.name, entityHashVersion)
            put(InstructorSignature::signatureHash.name, JsonUtil.stringOrJsonNull(signatureHash))
            put(InstructorSignature::signatureHashVersion.name, signatureHashVersion)
        }

    val json: String
        get() = jsonObject.toString()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Long is written as a flag int, either 1 followed by the value or a lone 0.
     * createFromParcel must read every field in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        _signature?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        date?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(timeZoneId)
        parcel.writeString(instructorName)
        parcel.writeString(instructorCertificateNumber)
        instructorCertificateExpiresDate?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(instructorEmail)
        parcel.writeString(instructorUserId)
        parcel.writeString(entityHash)
        parcel.writeInt(entityHashVersion)
        parcel.writeString(signatureHash)
        parcel.writeInt(signatureHashVersion)
    }

    class Creator : Parcelable.Creator<InstructorSignature> {
        override fun createFromParcel(parcel: Parcel): InstructorSignature {
            // Arguments are evaluated in the order written, which mirrors writeToParcel.
            // timeZoneId and entityHash are asserted non-null because they are always written from
            // non-null properties.
            return InstructorSignature(
                _signature = if (parcel.readInt() != 0) parcel.readLong() else null,
                date = if (parcel.readInt() != 0) parcel.readLong() else null,
                timeZoneId = parcel.readString().run { this!! },
                instructorName = parcel.readString(),
                instructorCertificateNumber = parcel.readString(),
                instructorCertificateExpiresDate = if (parcel.readInt() != 0) parcel.readLong() else null,
                instructorEmail = parcel.readString(),
                instructorUserId = parcel.readString(),
                entityHash = parcel.readString().run { this!! },
                entityHashVersion = parcel.readInt(),
                signatureHash = parcel.readString(),
                signatureHashVersion = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InstructorSignature?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<InstructorSignature> = Creator()

        /**
         * obj.get, getString and getInt throw JSONException for a missing key, so every key except
         * instructorUserId must be present.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJsonObject(obj: JSONObject) =
            InstructorSignature(
                date = JsonUtil.parseJsonDateString(obj.get(InstructorSignature::date.name)),
                timeZoneId = obj.getString("timeZone"),
                _signature = JsonUtil.parseJsonLong(obj.get(InstructorSignature::signature.name)),
                instructorName = JsonUtil.parseJsonString(obj.get(InstructorSignature::instructorName.name)),
                instructorCertificateNumber = JsonUtil.parseJsonString(
                    obj.get(InstructorSignature::instructorCertificateNumber.name)
                ),
                instructorCertificateExpiresDate = JsonUtil.parseJsonDateString(
                    obj.get(InstructorSignature::instructorCertificateExpiresDate.name)
                ),
                instructorEmail = JsonUtil.parseJsonString(obj.get(InstructorSignature::instructorEmail.name)),
                instructorUserId = JsonUtil.parseJsonString(obj.opt(InstructorSignature::instructorUserId.name)),
                entityHash = obj.getString(InstructorSignature::entityHash.name),
                entityHashVersion = obj.getInt(InstructorSignature::entityHashVersion.name),
                signatureHash = JsonUtil.parseJsonString(obj.get(InstructorSignature::signatureHash.name)),
                signatureHashVersion = obj.getInt(InstructorSignature::signatureHashVersion.name)
            )

        /**
         * Throws JSONException when the text is not a JSON object or lacks a required key.
         */
        @JvmStatic
        fun fromJson(json: String) =
            fromJsonObject(JSONObject(json))

    }
}
