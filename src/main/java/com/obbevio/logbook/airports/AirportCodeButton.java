/*
 * A compound view that shows an airport code field next to an info control and lets the host react
 * to a selection request. setAirport stores the code, puts its display name in the field, and
 * shows the info control only while a code is set. A tap on the code field is passed to the
 * OnSelectAirportListener. A tap on the info control opens AirportInfoActivity for the stored
 * code. onClick calls the listener without a null check, so a listener must be set before the code
 * field can be tapped.
 */
package com.obbevio.logbook.airports;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obbevio.logbook.databinding.AirportCodeButtonBinding;

public class AirportCodeButton extends FrameLayout
        implements View.OnClickListener
{
    public interface OnSelectAirportListener
    {
        void onSelectAirport(AirportCodeButton button);
    }

    private final AirportCodeButtonBinding views;
    private Airport.Code mAirportCode;
	private OnSelectAirportListener mListener;

    public AirportCodeButton(Context context)
    {
        this(context, null);
    }

    public AirportCodeButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout instead
        // of being returned detached.
        views = AirportCodeButtonBinding.inflate(inflater, /*root=*/this, /*attachToRoot=*/true);

        views.airportCode.setOnClickListener(this);
        views.airportInfo.setOnClickListener(this);

        // Starts the view empty, with the info control hidden until a code is set.
        setAirport(null);
    }

    public void setHint(int resId)
    {
        views.airportCode.setHint(resId);
    }

    public void setHint(CharSequence hint)
    {
        views.airportCode.setHint(hint);
    }

    public void setAirport(Airport.Code airportCode) {
        mAirportCode = airportCode;
        if (mAirportCode != null) {
            views.airportCode.setText(mAirportCode.displayName(getContext()));
            views.airportInfo.setVisibility(VISIBLE);
        } else {
            views.airportCode.setText(null);
            // Hiding the info control while there is no code means viewAirportInfo can only be
            // reached while mAirportCode is non-null.
            views.airportInfo.setVisibility(GONE);
        }
    }

    public void setOnSelectAirportListener(OnSelectAirportListener listener)
    {
        mListener = listener;
    }

    @Override
    public void onClick(View view)
    {
        if (view == views.airportCode) {
            mListener.onSelectAirport(this);
        } else if (view == views.airportInfo) {
            viewAirportInfo();
        }
    }

    private void viewAirportInfo()
    {
        Intent intent = new Intent(getContext(), AirportInfoActivity.class);
        intent.putExtra(AirportInfoActivity.EXTRA_AIRPORT_CODE, mAirportCode.code);
        // The type is sent as its enum name, and AirportInfoActivity rebuilds the code from this
        // pair with Airport.Code.newInstance.
        intent.putExtra(AirportInfoActivity.EXTRA_AIRPORT_CODE_TYPE, mAirportCode.type.name());
        getContext().startActivity(intent);
    }
}
