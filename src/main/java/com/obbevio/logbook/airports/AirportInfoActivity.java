/*
 * A screen that shows one airport or location, chosen by a code type and value passed as intent
 * extras, together with free-text notes the user can edit. onCreate resolves the code, looks up
 * the airport in AirportsDb and loads its notes. It then fills the views, including a satellite
 * map image fetched with Glide. A content observer on the airports URI repeats that load whenever
 * the stored airports change. The notes text is mirrored into mNotes as the user types, and onStop
 * writes it through LogbookProvider only if it differs from the snapshot taken at load time. The
 * menu opens AirportEditActivity with a copy of the airport, or with a new airport seeded from the
 * code.
 */
package com.obbevio.logbook.airports;

import android.content.ContentUris;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obbevio.logbook.Intents;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.LogbookProvider;
import com.obbevio.logbook.R;
import com.obbevio.logbook.databinding.AirportInfoActivityBinding;
import com.obbevio.logbook.sync.SyncService;
import com.obbevio.logbook.util.Assert;
import com.obbevio.logbook.util.UiUtil;
import com.obbevio.logbook.util.Util;
import com.obbevio.logbook.util.ViewUtil;
import com.obbevio.logbook.widget.TextWatcherAdapter;

import java.util.TimeZone;

import java.util.Locale;

public class AirportInfoActivity extends FragmentActivity
{
    /**
     * Extra keys that AirportCodeButton fills: the code string, and the code type's enum name.
     */
    public static final String EXTRA_AIRPORT_CODE = "airportCode";
    public static final String EXTRA_AIRPORT_CODE_TYPE = "airportCodeType";
    private static final boolean LOGV = false;

    private AirportInfoActivityBinding views;
    private AirportsDb mAirportsDb;
    private Airport.Code mCode;
    private Airport mAirport;
    private AirportNotes mNotes;
    /**
     * Snapshot of mNotes taken at load time; saveNotes compares against it so unchanged notes are
     * not written.
     */
    private AirportNotes mOriginalNotes;

    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        views = AirportInfoActivityBinding.inflate(getLayoutInflater());
        setContentView(views.getRoot());

        mAirportsDb = AirportsDb.get(this);

        Intent intent = getIntent();
        String codeValue = intent.getStringExtra(EXTRA_AIRPORT_CODE);
        String codeType = intent.getStringExtra(EXTRA_AIRPORT_CODE_TYPE);
        // Both extras are needed to rebuild the code, and the result is checked for null before
        // anything else uses mCode.
        mCode = Assert.notNull(Airport.Code.newInstance(codeValue, codeType));

        addEventHandlers();
        loadAirportInfo();

        // Registered after the first load and unregistered in onDestroy, so every change to stored
        // airports reloads the screen for the whole lifetime of the activity.
        getContentResolver().registerContentObserver(
                LogbookProvider.getAirportsUri(), false, userAirportsObserver);
    }

    private void loadAirportInfo()
    {
        // mAirport is null if the code isn't in the DB.
        mAirport = mAirportsDb.fetchAirportByCode(mCode);
        // Notes are loaded after the airport because their key depends on whether the airport was
        // found.
        loadAirportNotes();
        setTitle(mCode.displayName(this));
        updateViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.airport_info_menu, menu);
        UiUtil.fixMenuTextColor(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_item_edit_airport) {
            editAirport();
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /** Observes editable user airport info */
    private final ContentObserver userAirportsObserver = new ContentObserver(new Handler(Looper.getMainLooper()))
    {
        @Override
        public void onChange(boolean selfChange)
        {
            // The single-argument form delegates here, so both callback versions trigger the same
            // reload.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri)
        {
            Log.i("User airport changed; refreshing fields...");
            loadAirportInfo();
        }
    };
    
    private void loadAirportNotes()
    {
        String airportId;
        // Notes are keyed by the database airport id when the airport is known, and by the raw
        // code otherwise, so notes can exist for codes that are not in the database.
        if (mAirport != null) {
            airportId = mAirport.airportId;
        } else {
            airportId = mCode.code;
        }

        mNotes = LogbookProvider.findAirportNotes(this, airportId);
        if (mNotes == null) {
            // No stored notes yet, so an empty record is created with this key; saveNotes only
            // inserts it if the user actually types something.
            mNotes = new AirportNotes();
            mNotes.airportId = airportId;
        }

        // Cloned rather than shared, so later edits to mNotes do not also change the snapshot.
        mOriginalNotes = mNotes.clone();
    }

    private void addEventHandlers()
    {
        views.airportPhoto.setOnClickListener(view -> {
            openInGoogleMaps();
        });

        views.airportNotes.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each text change updates mNotes directly, so the value saved in onStop is
                // whatever the field holds at that moment.
                mNotes.notes = ViewUtil.getFieldValue(s);
            }
        });
    }

    private void updateViews()
    {
        if (mAirport != null) {
            updateMapView();
            // Off-airport entries show the lat/lng code and the coordinates only, because city,
            // elevation and time zone come from official airport data.
            if (mAirport.isOffAirport()) {
                // This is just a location (address, lat/long, or similar)
                views.airportCode.setText(mAirport.getCode(Airport.CodeType.LATLNG).displayName(this));
                views.airportLat.setText(mAirport.getFormattedLatitude());
                views.airportLng.setText(mAirport.getFormattedLongitude());

                // Hide fields that we can't look up without an official airport ID
                views.airportCityCountryContainer.setVisibility(View.GONE);
                views.airportElevationContainer.setVisibility(View.GONE);
                views.airportTimeZoneContainer.setVisibility(View.GONE);

            } else {
                // Usually this is an airport from the database, but may be a
                // user entered airport (with one of the airport codes).
                views.airportCode.setText(getAirportCodes(mAirport));
                views.airportName.setText(mAirport.name);
                views.airportLocationContainer.setVisibility(View.VISIBLE);
                views.airportCity.setText(mAirport.city);
                views.airportCountry.setText(getCountryName(mAirport.countryCode));
                views.airportLat.setText(mAirport.getFormattedLatitude());
                views.airportLng.setText(mAirport.getFormattedLongitude());
                views.airportElevation.setText(String.format(Locale.US, "%.0f FT", mAirport.elevation));
                // The time zone id is looked up in AirportsDb for this airport and shown as the
                // default-locale display name of that TimeZone.
                String timezoneId = mAirportsDb.fetchAirportTimeZoneId(mAirport);
                views.airportTimeZone.setText(TimeZone.getTimeZone(timezoneId).getDisplayName());
            }
        } else {
            // With no database match, only the raw code and the notes are shown. Hiding the photo
            // container also keeps openInGoogleMaps, which reads mAirport, from being reached.
            views.airportCode.setText(mCode.code);
            views.airportName.setText(null);

            // Hide fields we can't populate
            views.airportPhotoContainer.setVisibility(View.GONE);
            views.airportLocationContainer.setVisibility(View.GONE);
        }

        views.airportNotes.setText(mNotes.notes);
    }

    private void updateMapView()
    {
        Uri.Builder uriBuilder = Uri.parse("https://maps.googleapis.com/maps/api/staticmap").buildUpon();
        // Locale.US forces a '.' decimal separator, which keeps the comma in "lat,lng" as the only
        // separator in the center parameter.
        uriBuilder.appendQueryParameter("center", String.format(Locale.US, "%.4f,%.4f", mAirport.lat, mAirport.lng));
        uriBuilder.appendQueryParameter("zoom", String.valueOf(mAirport.getMapZoomLevel()));
        uriBuilder.appendQueryParameter("size", "640x480");
        uriBuilder.appendQueryParameter("scale", "2"); // 1=low, 2=high resolution
        uriBuilder.appendQueryParameter("maptype", "satellite");
        uriBuilder.appendQueryParameter("key", getString(R.string.google_maps_key));

        // The container is shown here because the no-airport branch of updateViews may hide it.
        views.airportPhotoContainer.setVisibility(View.VISIBLE);
        views.airportPhotoProgress.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(uriBuilder.build())
                .listener(new RequestListener<Drawable>()
                {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                    {
                        // The progress indicator is hidden on failure as well as success.
                        // Returning false in both callbacks leaves Glide's normal handling of the
                        // target in place.
                        views.airportPhotoProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                    {
                        views.airportPhotoProgress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .dontAnimate()
                .into(views.airportPhoto);
    }
    
    /**
     * Joins the codes with two-space delimiters through Util.appendAfterDelimiter, starting with
     * the ICAO code.
     */
    private String getAirportCodes(Airport airport)
    {
        StringBuilder codes = new StringBuilder();
        if (airport.icao != null) {
            codes.append(airport.icao);
        } 
        if (airport.iata != null) {
            Util.appendAfterDelimiter(codes, airport.iata, "  ");
        }
        // The FAA id is skipped when it equals the IATA code, so a code shared by both appears
        // only once.
        if (airport.faaId != null && !TextUtils.equals(airport.iata, airport.faaId)) {
            Util.appendAfterDelimiter(codes, airport.faaId, "  ");
        }
        return codes.toString();
    }

    private static String getCountryName(String countryCode)
    {
        // A Locale with an empty language and only the country code makes getDisplayCountry return
        // the country name in the device's default locale.
        return new Locale("", countryCode).getDisplayCountry();
    }

    private void openInGoogleMaps()
    {
        startActivity(Intents.getShowLocationOnMapIntent(
                mAirport.lat, mAirport.lng, mAirport.getMapZoomLevel()));
    }

    private void editAirport()
    {
        Airport editAirport = buildAirportToEdit();

        // Passes both the airport to edit and the code this screen was opened with.
        Intent intent = AirportEditActivity.buildIntent(this, editAirport, mCode);
        
        startActivity(intent);
    }

    private Airport buildAirportToEdit()
    {
        if (mAirport != null) {
            // For a bare location, a new Airport receives only the coordinates, so the editor
            // starts without the off-airport entry's other fields.
            if (mAirport.isOffAirport()) {
                // If this is a location without an airport, copy over
                // only the lat/lng.
                Airport newOffAirport = new Airport();
                newOffAirport.lat = mAirport.lat;
                newOffAirport.lng = mAirport.lng;
                return newOffAirport;

            } else {
                // This is a real airport; edit a copy of it.
                return new Airport(mAirport);
            }
        } else {
            // Create a new airport using the code we were called with to seed it.
            Airport newAirport = new Airport();
            // Only IATA, ICAO and FAA codes seed a field; any other type leaves the new airport
            // blank.
            switch (mCode.type) {
                case IATA: newAirport.iata = mCode.code; break;
                case ICAO: newAirport.icao = mCode.code; break;
                case FAA: newAirport.faaId = mCode.code; break;
                default: break;
            }
            return newAirport;
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // onStop runs each time the screen leaves view, so notes are saved then, without an
        // explicit save action.
        saveNotes();
    }

    private void saveNotes()
    {
        if (!mNotes.hasSameValues(mOriginalNotes)) {
            // An id of -1 is treated as a record that is not stored yet, which selects insert over
            // update.
            boolean isNewRecord = mNotes.id == -1;
            if (isNewRecord) {
                Uri uri = LogbookProvider.insert(this, LogbookProvider.getAirportNotesUri(), mNotes);
                if (uri != null) {
                    // The new row id is kept so that a later save on this record goes down the
                    // update path instead of inserting again.
                    mNotes.id = ContentUris.parseId(uri);
                    SyncService.requestSync(this);
                    // Both success paths return early, so only a failed insert or an update that
                    // changed zero rows reaches the error log and toast.
                    return;
                }

            } else {
                int rows = LogbookProvider.update(
                        this, LogbookProvider.getAirportNotesUri(mNotes.id), mNotes);
                if (rows > 0) {
                    SyncService.requestSync(this);
                    return;
                }
            }

            Log.e("Could not save AirportNotes: " + mNotes.id);
            Toast.makeText(this, getString(R.string.save_failed,
                    getString(R.string.airport_notes)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate so the observer does not outlive the activity.
        getContentResolver().unregisterContentObserver(userAirportsObserver);
    }
}
