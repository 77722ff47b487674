package com.obbevio.logbook.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obbevio.logbook.databinding.SetTimeViewBinding;
import com.obbevio.logbook.util.TimeUtil;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * One of a flight's times: a label, the time (a tap picks it on the flight's date), a button that
 * sets it to now, one that clears it, and the time zone it is shown in. 0 means no time.
 */
public class SetTimeView extends FrameLayout {

    private final SetTimeViewBinding mViews;
    private long mTime;
    private long mDate;
    /**
     * Times are shown and picked in this zone, which defaults to the device's.
     */
    private TimeZone mTimeZone = TimeZone.getDefault();

    public SetTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViews = SetTimeViewBinding.inflate(LayoutInflater.from(context), this, true);
        mViews.setTime.setOnClickListener(v -> pickTime());
        mViews.setTimeNow.setOnClickListener(v -> setTime(TimeUtil.getNowMillis()));
        // Clearing stores 0, the no-time value.
        mViews.clearTime.setOnClickListener(v -> setTime(0));
        showTime();
    }

    public void setLabel(int resId) {
        mViews.timeLabel.setText(resId);
    }

    /** The midnight of the flight's date, the day a picked time falls on. */
    public void setDate(long date) {
        mDate = date;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
        showTime();
    }

    private void pickTime() {
        // Starts from the set time, or from the date's midnight when there is none, so a new pick
        // lands on the flight's date.
        Calendar calendar = TimeUtil.createCalendar(mTime != 0 ? mTime : mDate, mTimeZone);
        new TimePickerDialog(getContext(), (picker, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // Seconds and milliseconds are zeroed because the picker gives only hours and minutes.
            // Picking 14:30 gives 14:30:00.000 on that day in mTimeZone.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            setTime(calendar.getTimeInMillis());
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(getContext())).show();
    }

    private void showTime() {
        // 0 stands for no time. The text and the zone are cleared and the clear button is hidden.
        if (mTime == 0) {
            mViews.setTime.setText(null);
            mViews.clearTime.setVisibility(GONE);
            mViews.timeZone.setText(null);
        } else {
            java.text.DateFormat format = DateFormat.getTimeFormat(getContext());
            format.setTimeZone(mTimeZone);
            mViews.setTime.setText(format.format(mTime));
            mViews.clearTime.setVisibility(VISIBLE);
            // false asks for the standard-time short name, even while daylight time is in effect.
            mViews.timeZone.setText(mTimeZone.getDisplayName(false, TimeZone.SHORT));
        }
    }
}
