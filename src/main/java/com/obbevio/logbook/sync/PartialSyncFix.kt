package com.obbevio.logbook.sync

import android.content.ContentValues
import android.content.Context
import com.obbevio.logbook.Log
import com.obbevio.logbook.LogbookDbHelper
import com.obbevio.logbook.LogbookEntity
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Finds entities marked synced that the server never got (a sync cut off after the local rows were
 * marked, or by an older version) and marks them to sync again. It asks the server, with a check
 * from base timestamp 0, how many entities of each table it holds; a table with more synced local
 * rows than that is sent again in full.
 */
class PartialSyncFix(private val context: Context) {

    /** True if any table's rows were marked to sync again. */
    fun fixPartiallySyncedEntities(client: OkHttpClient, url: HttpUrl, userAgent: String,
            contentType: MediaType, authorization: String, device: Protos.Device,
            userMetadata: Protos.UserMetadata): Boolean {
        val out = ByteArrayOutputStream()
        Protos.SyncRequest.newBuilder()
            .setDevice(device)
            .setUserMetadata(userMetadata)
            .setBaseTimestamp(0)
            .setCheckOnly(true)
            .build().writeDelimitedTo(out)
        val request = Request.Builder()
            .url(url)
            .addHeader("User-Agent", userAgent)
            .addHeader("Authorization", authorization)
            .post(RequestBody.create(contentType, out.toByteArray()))
            .build()
        val serverCounts = client.newCall(request).execute().use { response ->
            if (!response.isSuccessful)
                throw IOException("Partial sync check failed: ${response.code} ${response.message}")
            Protos.SyncResponse.parseDelimitedFrom(response.body!!.byteStream()).entityCounts
        }

        val db = LogbookDbHelper.getInstance(context)
        val synced = LogbookEntity.SYNC_STATUS_SYNCED.toString()
        var fixesApplied = false
        for ((table, serverCount) in mapOf(
                "flights" to serverCounts.flights,
                "aircraft" to serverCounts.aircraft,
                "aircraft_models" to serverCounts.aircraftModels,
                "airports" to serverCounts.airports,
                "airport_notes" to serverCounts.airportNotes,
                "crew_members" to serverCounts.crewMembers,
                "currency" to serverCounts.currency,
                "events" to serverCounts.events,
                "logbook_files" to serverCounts.logbookFiles)) {
            val localCount = db.count(table, "sync_status=?", synced)
            if (localCount > serverCount) {
                Log.w("%s: %d synced rows, %d on the server; syncing them again", table, localCount, serverCount)
                val values = ContentValues()
                values.put(LogbookEntity.Columns.SYNC_STATUS, LogbookEntity.SYNC_STATUS_NEED_TO_SYNC)
                db.writableDatabase.update(table, values, "sync_status=?", arrayOf(synced))
                fixesApplied = true
            }
        }
        return fixesApplied
    }
}
