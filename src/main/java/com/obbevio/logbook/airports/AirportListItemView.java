/*
 * A list row that shows one airport's code, city and name, or for an off-airport position its
 * coordinate label and formatted latitude and longitude, plus a marker for the current airport. It
 * keeps the bound Airport so the activity can read it back after a tap, and it forwards taps on
 * the details control to its Listener.
 */
package com.obbevio.logbook.airports;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obbevio.logbook.databinding.AirportListRowBinding;
import com.obbevio.logbook.util.Assert;
import com.obbevio.logbook.util.Util;

public class AirportListItemView extends FrameLayout implements View.OnClickListener {
    private final AirportListRowBinding views;
    private Listener mListener;
    private Airport mAirport;

    public AirportListItemView(Context context) {
        this(context, null);
    }

    public AirportListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        views = AirportListRowBinding.inflate(inflater, this, true);
        views.airportDetails.setOnClickListener(this);
    }

    public void setListener(Listener l) {
        mListener = l;
    }

    public void bind(Airport airport, boolean isCurrentAirport, Airport.CodeType codeType) {
        mAirport = airport;

        if (airport.isOffAirport()) {
            views.airportCode.setText(Assert.notNull(airport.getCode(Airport.CodeType.LATLNG)).displayName(getContext()));
            // Cleared so that a recycled row does not keep a previous airport's city.
            views.airportCity.setText(null);
            views.airportName.setText(airport.getFormattedLatitudeAndLongitude());
        } else {
            views.airportCode.setText(airport.getBestCode(codeType).code);
            views.airportCity.setText(Util.capitalizeWords(airport.city));
            views.airportName.setText(airport.name);
        }

        views.currentAirportIndicator.setVisibility(isCurrentAirport ? View.VISIBLE : View.GONE);
    }

    public Airport getAirport() {
        return mAirport;
    }

    @Override
    public void onClick(View view) {
        if (view == views.airportDetails) {
            // Relies on setListener having been called; the activity's adapter does this for every
            // row it creates.
            mListener.onAirportDetailsClicked(this);
        }
    }

    public interface Listener {
        void onAirportDetailsClicked(AirportListItemView itemView);
    }
}
