/*
 * Keeps one Airport under edit together with a clone taken at construction, and exposes each field
 * as read-only LiveData backed by a private MutableLiveData. Each setter returns early when the
 * value already equals the airport's; otherwise it writes the airport and then sets the LiveData,
 * so observers fire only on real changes. hasChanges and hasAtLeastOneCode read the live airport.
 * save stores it first in the airports database and, only on success, in the logbook database, and
 * reports refusals by throwing. Setters assign LiveData.value directly, so they must be called on
 * the main thread.
 */
package com.obbevio.logbook.airports

import android.app.Application
import android.content.Context
import android.location.Location
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obbevio.logbook.App
import com.obbevio.logbook.BuildConfig
import com.obbevio.logbook.LogbookAnalytics
import com.obbevio.logbook.LogbookDbHelper
import com.obbevio.logbook.R
import com.obbevio.logbook.util.LocationUtil
import java.util.Locale
import java.util.TimeZone

/**
 * Data model for editing an airport, exposing its fields as LiveData.
 *
 * All UI callbacks on the MainThread
 */

class AirportEditModel(application: Application, private val airport: Airport) : AndroidViewModel(application) {

    /**
     * An airport clone so we know what, if any, changes were made.
     */
    private val originalAirport: Airport = airport.clone()

    /**
     * Each LiveData starts from the airport's value, except the time zone, which is resolved
     * through AirportsDb rather than read from timeZoneId.
     */
    private val nameLiveData = MutableLiveData(airport.name)
    private val icaoLiveData = MutableLiveData(airport.icao)
    private val iataLiveData = MutableLiveData(airport.iata)
    private val faaIdLiveData = MutableLiveData(airport.faaId)
    private val cityLiveData = MutableLiveData(airport.city)
    private val countryCodeLiveData = MutableLiveData(airport.countryCode)
    private val locationLiveData = MutableLiveData(airport.location)
    private val elevationLiveData: MutableLiveData<Double?> = MutableLiveData(airport.elevation)
    private val timeZoneLiveData = MutableLiveData(getTimeZone(airport))
    private val typeLiveData = MutableLiveData<AirportType>(airport.type)
    private val isToweredLiveData = MutableLiveData(airport.isTowered)

    /**
     * Computed on every read by comparing the edited airport with the clone, not by counting
     * setter calls.
     */
    val hasChanges
        get() = !airport.hasSameValues(originalAirport)

    /**
     * Steps run in order: a new airport gets its ID, the combined airportId is rebuilt from the
     * current codes, and only then is the airport written.
     */
    fun save() {

        // Pull db instances from the app context not the view context
        val context = getApplication<Application>()
        val airportsDb = AirportsDb.get(context)
        val logbookDb = LogbookDbHelper.getInstance(context)

        val isNew = airport.isNew
        if (isNew) {

            // Generate a unique ID for the new airport to be saved across databases
            airport.id = logbookDb.nextEntityId
        }

        // Generate the airport combined code ID for quick queries
        airport.airportId = AirportId.generate(airport.icao, airport.iata, airport.faaId)

        // airports.db decides the outcome; logbook.db is written only after SAVED, and a false
        // result there is neither logged nor thrown.
        val result = airportsDb.saveUserAirport(airport)
        if (result === AirportsDb.SaveUserAirportResult.SAVED) {
            // Airport saved to .db successfully

            logv("Saved airport ${airport.id} ($airport) to airports.db")

            if (logbookDb.saveUserAirport(airport)) {
                logv("Saved airport ${airport.id} ($airport) to logbook.db")
            }

            // Track successful saves to add+edit airports
            if (isNew) {
                // A new airport logs an add event and an edited bundled copy logs an edit-bundled
                // event; editing an existing user airport logs neither.
                LogbookAnalytics.logEvent(context, LogbookAnalytics.AirportAddNewEvent())
            } else if (airport.replacesBundledAirport) {
                LogbookAnalytics.logEvent(context, LogbookAnalytics.AirportEditBundledEvent())
            }
        } else {
            // Did not save the airport

            if (isNew) {
                // The ID drawn from nextEntityId is dropped again because nothing was stored under
                // it.
                airport.id = -1
            }

            // Codes are checked in ICAO, IATA, FAA order and only the first code already in the
            // database is reported. If none is found, the loop ends without throwing and save
            // returns with a new airport's ID reset to -1.
            if (result === AirportsDb.SaveUserAirportResult.NOT_SAVED_CONFLICTING_AIRPORT) {
                // Did not save because of a conflicting airport; find which code is already in use
                for (codeType in listOf(Airport.CodeType.ICAO, Airport.CodeType.IATA, Airport.CodeType.FAA)) {
                    // A code type the airport lacks is skipped; e.g. with only an IATA code, only
                    // that code is looked up.
                    airport.getCode(codeType)?.let { code ->
                        if (airportsDb.fetchAirportByCode(code) != null) {
                            // Found it. Tell the user exactly which code is already in use
                            throw IllegalStateException(saveNonUniqueCodeMessage(context, code))
                        }
                    }
                }
            } else if (result === AirportsDb.SaveUserAirportResult.NOT_SAVED_DB_ERROR) {
                // Could not save because of a database error
                throw RuntimeException("Could not save airport to database")
            }
        }
    }

    /**
     * Builds the text the activity shows unchanged, with the code type's enum name and the code
     * itself as the format arguments.
     */
    private fun saveNonUniqueCodeMessage(context: Context, code: Airport.Code): String {
        return context.getString(R.string.airport_has_conflicting_code, code.type.name, code)
    }

    /**
     * True when any of FAA ID, ICAO or IATA is non-null; the text inside is not checked.
     */
    val hasAtLeastOneCode
        get() = listOfNotNull(airport.faaId, airport.icao, airport.iata).isNotEmpty()

    /**
     * Zoom level to be used with a given map.
     */
    val mapZoomLevel get() = airport.mapZoomLevel * 0.945f

    /**
     * Public views are read-only; only the setters below change the values.
     */
    val name: LiveData<String> get() = nameLiveData

    val icao: LiveData<String?> get() = icaoLiveData

    val iata: LiveData<String?> get() = iataLiveData

    val faaId: LiveData<String?> get() = faaIdLiveData

    val city: LiveData<String?> get() = cityLiveData

    val countryCode: LiveData<String?> get() = countryCodeLiveData

    val location: LiveData<Location> get() = locationLiveData

    val elevation: LiveData<Double?> get() = elevationLiveData

    val timeZone: LiveData<TimeZone> get() = timeZoneLiveData

    val type: LiveData<AirportType> get() = typeLiveData

    val isTowered: LiveData<Boolean> get() = isToweredLiveData

    /**
     * Every setter follows one pattern: compare with the airport, return if equal, otherwise
     * update the airport first and the LiveData second, so an observer that reads the airport sees
     * the new value.
     */
    fun setName(name: String?) {
        if (name == airport.name) return
        logv("setName $name")
        airport.name = name
        nameLiveData.value = name
    }

    fun setIcao(icao: String?) {
        if (icao == airport.icao) return
        logv("setIcao $icao")
        airport.icao = icao
        icaoLiveData.value = icao
    }

    fun setIata(iata: String?) {
        if (iata == airport.iata) return
        logv("setIata $iata")
        airport.iata = iata
        iataLiveData.value = iata
    }

    fun setFaaId(faaId: String?) {
        if (faaId == airport.faaId) return
        logv("setFaaId $faaId")
        airport.faaId = faaId
        faaIdLiveData.value = faaId
    }

    fun setCity(city: String?) {
        if (city == airport.city) return
        logv("setCity $city")
        airport.city = city
        cityLiveData.value = city
    }

    fun setCountryCode(countryCode: String) {
        if (countryCode == airport.countryCode) return
        logv("setCountryCode $countryCode")
        airport.countryCode = countryCode
        countryCodeLiveData.value = countryCode
    }

    /**
     * Builds a new Location from the new latitude and the current longitude and passes it to
     * setLocation, which keeps the no-op check.
     */
    fun setLatitude(lat: Double) {
        setLocation(LocationUtil.locationFromCoordinates(lat, location.value!!.longitude))
    }

    fun setLongitude(lng: Double) {
        setLocation(LocationUtil.locationFromCoordinates(location.value!!.latitude, lng))
    }

    /**
     * Equality is exact on both doubles; a change on either axis replaces the whole location.
     */
    fun setLocation(location: Location) {
        if (location.latitude == airport.lat && location.longitude == airport.lng) return
        logv("setLocation $location")
        airport.lat = location.latitude
        airport.lng = location.longitude
        locationLiveData.value = location
    }

    /**
     * The activity passes 0.0 for a null or unparseable field, so clearing the field stores 0.0,
     * not null.
     */
    fun setElevation(elevation: Double) {
        if (elevation == airport.elevation) return
        logv("setElevation $elevation")
        airport.elevation = elevation
        elevationLiveData.value = elevation
    }

    /**
     * The no-op check compares with the zone that the same database lookup returns, so picking the
     * zone already shown does nothing.
     */
    fun setTimeZone(timeZone: TimeZone) {
        if (timeZone.id == getTimeZone(airport).id) return
        logv("setTimeZone ${timeZone.id}")
        airport.timeZoneId = timeZone.id
        timeZoneLiveData.value = timeZone
    }

    fun setType(type: AirportType) {
        if (type == airport.type) return
        logv("setType ${type.name}")
        airport.type = type
        typeLiveData.value = type
    }

    fun setIsTowered(isTowered: Boolean) {
        if (isTowered == airport.isTowered) return
        logv("isTowered $isTowered")
        airport.isTowered = isTowered
        isToweredLiveData.value = isTowered
    }

    /**
     * Builds one "Label: value" line per field and skips null values; elevation appears only above
     * zero, e.g. 1234.4 prints "Elevation: 1234 ft".
     */
    fun airportInfoText(): String {

        with(StringBuilder()) {
            addLine(this, "Name", airport.name)
            addLine(this, "ICAO", airport.icao)
            addLine(this, "IATA", airport.iata)
            addLine(this, "FAA/National", airport.faaId)
            addLine(this, "City", airport.city)
            addLine(this, "Country", airport.countryCode)
            addLine(this, "Latitude", airport.formattedLatitude)
            addLine(this, "Longitude", airport.formattedLongitude)
            if (airport.elevation > 0) {
                addLine(this, "Elevation", "%.0f ft".format(Locale.US, airport.elevation))
            }
            addLine(this, "Time Zone", getTimeZone(airport).id)
            addLine(this, "Type", airport.type.getName())
            addLine(this, "Control Tower", if (airport.isTowered) "Yes" else "No")
            addLine(this, "ID", airport.id.toString())
            return toString()
        }
    }

    private fun addLine(builder: StringBuilder, label: String, value: String?) {
        if (value != null) {
            builder.append("$label: $value\n")
        }
    }

    /**
     * Asks AirportsDb for the zone ID through the App instance; java.util.TimeZone returns GMT for
     * an ID it does not know.
     */
    private fun getTimeZone(airport: Airport): TimeZone {
        return TimeZone.getTimeZone(AirportsDb.get(App.getInstance()).fetchAirportTimeZoneId(airport))
    }
}

/**
 * Verbose log lines appear only when BuildConfig.LOGV is true.
 */
private fun logv(message: String) {
    if (BuildConfig.LOGV) Log.v("AirportEditModel", message)
}
