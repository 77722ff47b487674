/*
 * Lets the user pick an airport code and hands it back to the caller as a RESULT_OK intent
 * carrying EXTRA_AIRPORT_CODE. The list shows one of two things. When the action bar field holds
 * text, it shows airports matching that text; when the field is empty, it shows recent airports
 * plus the located current airport. updateList rebuilds the cursor for either case and runs again
 * on each edit, each location result, each off-airport toggle and each change to user airports. A
 * CurrentAirportLocator is started from onResume when location detection is enabled and permission
 * is granted, stopped in onPause, and reports through onLocationFound. Long-clicking a user
 * airport opens an action mode for revert or delete, and each is confirmed by a dialog whose tag
 * picks the operation.
 */
package com.obbevio.logbook.airports;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obbevio.logbook.Log;
import com.obbevio.logbook.LogbookAnalytics;
import com.obbevio.logbook.LogbookDbHelper;
import com.obbevio.logbook.LogbookProvider;
import com.obbevio.logbook.R;
import com.obbevio.logbook.Settings;
import com.obbevio.logbook.databinding.AirportListActivityBinding;
import com.obbevio.logbook.databinding.AirportListEditTextBinding;
import com.obbevio.logbook.util.Assert;
import com.obbevio.logbook.util.LocationUtil;
import com.obbevio.logbook.util.UiUtil;
import com.obbevio.logbook.util.ViewUtil;
import com.obbevio.logbook.widget.ListDialogFragment;
import com.obbevio.logbook.widget.MessageDialogFragment;
import com.obbevio.logbook.widget.TextWatcherAdapter;

public class AirportListActivity extends FragmentActivity implements CurrentAirportLocator.CurrentAirportListener,
        AirportListItemView.Listener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener,
        ActionMode.Callback, MessageDialogFragment.PositiveButtonListener, ListDialogFragment.Listener {
    /**
     * Key under which selectAirport puts the chosen Airport.Code in the result intent.
     */
    public static final String EXTRA_AIRPORT_CODE = "airportCode";
    /**
     * Dialog tags: onDialogPositiveButtonClick and onListDialogItemSelected compare
     * dialog.getTag() with these to decide what a dialog answer means.
     */
    private static final String TAG_CONFIRM_REVERT_USER_AIRPORT = "revertUserAirport";
    private static final String TAG_CONFIRM_DELETE_USER_AIRPORT = "deleteUserAirport";
    private static final String TAG_UNKNOWN_AIRPORT_CODE_TYPE = "unknownAirportCodeType";
    private static final boolean LOGV = false;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the location permission
     * answer.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;

    private AirportListActivityBinding views;
    /**
     * Bound in setUpActionBar from the action bar's custom view; its airportCode field is the
     * search filter.
     */
    private AirportListEditTextBinding actionBarViews;
    private AirportsDb mDb;
    private AirportAdapter mListAdapter;
    private Settings mSettings;
    private CurrentAirportLocator mAirportLocator;
    /**
     * Code type used to display and select codes, read from settings once in onCreate.
     */
    private Airport.CodeType mPreferredCodeType;
    /**
     * Whether an off-airport current position is added to the unfiltered list; flipped by the
     * options menu toggle.
     */
    private boolean mShowOffAirportLocation = false;
    /**
     * Located airport or off-airport position, null until onLocationFound delivers one; cleared in
     * onResume and refreshList so a stale result is not shown.
     */
    private Airport mCurrentAirport;
    /**
     * Looked up lazily by setNoAirportsViewVisible the first time the panel must be shown.
     */
    private View mNoAirportsView;
    /**
     * Non-null only while the revert/delete action mode is active; click handlers check it to end
     * the mode instead of selecting.
     */
    private ActionMode mActionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        views = AirportListActivityBinding.inflate(getLayoutInflater());
        setContentView(views.getRoot());
        // Must run before the listeners below are attached, because it is what binds
        // actionBarViews.
        setUpActionBar();

        mDb = AirportsDb.get(this);

        mSettings = new Settings(this);
        mPreferredCodeType = mSettings.getDefaultAirportCodeType();

        mListAdapter = new AirportAdapter();
        views.list.setAdapter(mListAdapter);
        views.list.setOnItemClickListener(this);
        views.list.setOnItemLongClickListener(this);
        views.list.setOnScrollListener(this);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mAirportLocator = new CurrentAirportLocator(this, locationManager, mDb);

        // Every edit re-queries and jumps back to the first row, so the top of the new result set
        // is visible.
        actionBarViews.airportCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateList();
                views.list.setSelection(0);
            }
        });

        // Done selects the airport only when exactly one row matches (see handleDoneKeyPressed);
        // other editor actions return false and keep their default handling.
        actionBarViews.airportCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return handleDoneKeyPressed();
                } else {
                    return false;
                }
            }
        });

        // Initial fill: with an empty field and no location yet, this shows recent airports only.
        updateList();
        actionBarViews.airportCode.requestFocus();
        // Registered without descendants (false) and unregistered in onDestroy, so changes keep
        // refreshing the list for the activity's whole life.
        getContentResolver().registerContentObserver(LogbookProvider.getAirportsUri(), false, userAirportsObserver);
    }

    private void setUpActionBar() {
        final ActionBar actionBar = Assert.notNull(getActionBar());
        // The mask limits the change to these three flags: the custom view is turned on and the
        // title and home are turned off, leaving only the search field.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setCustomView(R.layout.airport_list_edit_text);
        actionBarViews = AirportListEditTextBinding.bind(actionBar.getCustomView());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.airport_list_menu, menu);
        UiUtil.fixMenuTextColor(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The toggle is shown only for an off-airport current position, and its icon reflects
        // whether that position is listed now.
        MenuItem item = menu.findItem(R.id.menu_item_toggle_off_airport_location);

        if (mCurrentAirport != null && mCurrentAirport.isOffAirport()) {
            int icon = mShowOffAirportLocation ? R.drawable.ic_location_on : R.drawable.ic_location_off;
            item.setIcon(icon);
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_item_toggle_off_airport_location) {
            mShowOffAirportLocation = !mShowOffAirportLocation;
            showOrHideOffAirportLocation();
            return true;
        } else if (menuItem.getItemId() == R.id.menu_item_add_airport) {
            // Adding an airport does not return here; it falls through, and the superclass result
            // is returned.
            addNewAirport();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater menuInflater = actionMode.getMenuInflater();
        menuInflater.inflate(R.menu.airport_list_context_menu, menu);
        updateActionMenu(menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        updateActionMenu(menu);
        return true;
    }

    /**
     * Called only after onItemLongClick has checked a row, so the checked position is valid.
     * Revert is offered when the user airport replaces a bundled one, and delete is offered
     * otherwise.
     */
    private void updateActionMenu(Menu menu) {
        Airport airport = getAirportAtPosition(views.list.getCheckedItemPosition());
        menu.findItem(R.id.menu_item_revert_airport).setVisible(airport.replacesBundledAirport);
        menu.findItem(R.id.menu_item_delete_airport).setVisible(!airport.replacesBundledAirport);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        Airport airport = getAirportAtPosition(views.list.getCheckedItemPosition());

        if (menuItem.getItemId() == R.id.menu_item_revert_airport) {
            confirmRevertUserAirport(airport);
            // The mode ends as soon as the confirmation is shown; the airport itself travels in
            // the dialog's data bundle.
            actionMode.finish();
            return true;
        } else if (menuItem.getItemId() == R.id.menu_item_delete_airport) {
            confirmDeleteUserAirport(airport);
            actionMode.finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Clearing the check and mActionMode lets later clicks select airports again.
        uncheckAirport();
        mActionMode = null;

        // If we set the choice mode synchronously it passes the currently checked item position
        // back to onItemClick(), which then confuses the old/documented default behavior of
        // checking an item when clicked. So we post the call on the list view's message queue to
        // happen after any pending onItemClick() calls.
        views.list.post(() -> views.list.setChoiceMode(AbsListView.CHOICE_MODE_NONE));
    }

    private void uncheckAirport() {
        int checked = views.list.getCheckedItemPosition();
        if (checked != AbsListView.INVALID_POSITION) {
            views.list.setItemChecked(checked, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dropping the previous result lets the locator's fresh answer decide the current-airport
        // marker and the off-airport menu item.
        mCurrentAirport = null;
        maybeStartAirportLocator();
    }

    /**
     * If detection is enabled but permission is missing, this only asks for it; the locator is
     * then started from onRequestPermissionsResult once permission is granted.
     */
    private void maybeStartAirportLocator() {
        if (!mSettings.isLocationDetectionEnabled()) {
            // User disabled location detection, nothing to do
            return;
        }

        if (!LocationUtil.hasLocationPermission(this)) {
            LocationUtil.requestLocationPermission(this, REQUEST_LOCATION_PERMISSION);
        } else {
            mAirportLocator.start(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (LocationUtil.onLocationPermissionResult(grantResults).isGranted()) {
                mAirportLocator.start(this);
            } else {
                // A denial switches detection off in settings, so later calls to
                // maybeStartAirportLocator return early instead of asking again.
                mSettings.setLocationDetectionEnabled(false);
            }
        }

        // Show the soft keyboard again
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stop the airport locator
        mAirportLocator.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(userAirportsObserver);
    }

    @Nullable
    private String getCodeFilter() {
        return ViewUtil.getFieldValue(actionBarViews.airportCode.getText());
    }

    private boolean handleDoneKeyPressed() {
        // Acts only when a filter is present and exactly one row matches; for example, a typed
        // code matching a single airport plus Done selects it. Returning false lets the editor
        // handle the key. Unlike onItemClick, it uses getBestCode() with no preferred type.
        if (getCodeFilter() == null || mListAdapter.getCount() != 1) return false;
        selectAirport(getAirportAtPosition(0).getBestCode());
        return true;
    }

    private void updateList() {
        final String codeFilter = getCodeFilter();
        final Cursor cursor;
        if (codeFilter != null) {
            cursor = mDb.filter(codeFilter);
        } else {
            cursor = mDb.fetchRecentAirports(getCurrentAirportToShow());
        }

        // The new cursor is managed before the old one is released. A failure to unmanage the old
        // cursor is only logged, so the swap still happens, and changeCursor closes the previous
        // cursor.
        startManagingCursor(cursor);
        if (mListAdapter.getCursor() != null) {
            try {
                stopManagingCursor(mListAdapter.getCursor());
            } catch (Exception exception) {
                Log.w("stopManagingCursor crashed for no good reason", exception);
            }
        }
        mListAdapter.changeCursor(cursor);

        // The "no airports" panel appears only when a typed filter matches nothing; an empty
        // recent list does not show it.
        setNoAirportsViewVisible(codeFilter != null && cursor.getCount() == 0);
    }

    // Invoked when a change is made to user airports, which might affect the contents of the
    // airport list
    private final ContentObserver userAirportsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            // Routes the old single-argument callback into the Uri variant, so both paths refresh
            // the list.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.i("User airport changed; refreshing airport list and current airport...");
            refreshList();
        }
    };

    /**
     * Refresh the list to reflect a change in the airports database backing it.  If the current
     * airport is set, the locator cache is invalidated so that the current airport is looked up
     * again.
     */
    private void refreshList() {
        // A known current airport may itself have changed, so it is forgotten and the locator
        // cache is dropped to force a new lookup. showOrHideOffAirportLocation then refreshes the
        // menu and the list.
        if (mCurrentAirport != null) {
            mCurrentAirport = null;
            mAirportLocator.invalidateCache();
            showOrHideOffAirportLocation();
        } else {
            updateList();
        }

        // Restarts detection so that a new current airport is found after the cache was
        // invalidated.
        maybeStartAirportLocator();
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Hide the soft input keyboard if the user starts scrolling through airports
        if (i != SCROLL_STATE_IDLE && actionBarViews.airportCode.hasFocus()) {
            UiUtil.hideKeyboard(actionBarViews.airportCode);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A tap during the action mode only ends that mode and selects nothing.
        if (mActionMode != null) {
            mActionMode.finish();
            return;
        }

        AirportListItemView itemView = (AirportListItemView) view;
        Airport airport = itemView.getAirport();
        // Picks the code in the preferred type when the airport has one, so the returned code
        // matches what the row displays.
        selectAirport(airport.getBestCode(mPreferredCodeType));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        Airport airport = getAirportAtPosition(i);
        // Only user airports can be reverted or deleted, and a second long click is ignored while
        // a mode is already open; returning false leaves the event unconsumed.
        if (!airport.isUserAirport || mActionMode != null) {
            // Don't respond to the long click if we're in the middle of another long click
            return false;
        }

        // Single choice is enabled only for the action mode's lifetime; onDestroyActionMode
        // switches it back to none.
        views.list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        views.list.setItemChecked(i, true);
        mActionMode = startActionMode(this);
        return true;
    }

    @Override
    public void onAirportDetailsClicked(AirportListItemView itemView) {
        viewAirportDetails(itemView.getAirport().getBestCode());
    }

    private void setNoAirportsViewVisible(boolean visible) {
        if (visible) {
            if (mNoAirportsView == null) {
                mNoAirportsView = findViewById(R.id.no_airports);
                // The listeners are attached once, on first lookup, together with caching the
                // view.
                mNoAirportsView.findViewById(R.id.add_airport).setOnClickListener(button -> addNewAirport());
                mNoAirportsView.findViewById(R.id.log_code_only).setOnClickListener(button -> logUnknownAirportCodeOnly());
            }

            mNoAirportsView.setVisibility(View.VISIBLE);
        } else {
            if (mNoAirportsView != null) {
                mNoAirportsView.setVisibility(View.GONE);
            }
        }
    }

    private void logUnknownAirportCodeOnly() {
        // Two parallel arrays: localized labels for display, and enum names returned as
        // sentToApplicationFragment. The order must match so that label i maps to type i.
        ListDialogFragment.newInstance(
                getString(R.string.log_code_only_type_title),
                new String[] {
                        getString(R.string.airport_icao),
                        getString(R.string.airport_iata),
                        getString(R.string.airport_faa),
                },
                new String[] { // names sent to application--not for display
                        Airport.CodeType.ICAO.name(),
                        Airport.CodeType.IATA.name(),
                        Airport.CodeType.FAA.name()
                }
        ).show(getSupportFragmentManager(), TAG_UNKNOWN_AIRPORT_CODE_TYPE);
    }

    @Override
    public void onListDialogItemSelected(DialogFragment dialog, String key, String sentToApplicationFragment, int selectedIndex) {
        if (TAG_UNKNOWN_AIRPORT_CODE_TYPE.equals(dialog.getTag())) {
            // valueOf turns the returned name back into a CodeType. The typed filter is then
            // returned as a code of that type even though no airport matched it.
            Airport.CodeType codeType = Airport.CodeType.valueOf(sentToApplicationFragment);
            selectAirport(Airport.Code.newInstance(getCodeFilter(), codeType));
        }
    }

    private Airport getAirportAtPosition(int position) {
        // Each list item is the adapter's cursor moved to that row, and a fresh Airport is read
        // from it.
        Cursor cursor = (Cursor) views.list.getItemAtPosition(position);
        return new Airport(cursor);
    }

    private void selectAirport(Airport.Code code) {
        // A LATLNG code, which is an off-airport position, skips the database lookup, the recent
        // list and the code type setting; it only logs analytics.
        if (code.type == Airport.CodeType.LATLNG) {
            LogbookAnalytics.logEvent(this, new LogbookAnalytics.OffAirportLocationEvent());
        } else {
            final Airport airport = mDb.fetchAirportByCode(code);
            if (airport != null) {
                // Recording the pick makes it appear in the unfiltered recent list next time.
                mDb.addRecentAirport(airport);
            }
            // Choosing a code of another type makes that type the stored default for later
            // sessions.
            if (code.type != mPreferredCodeType) {
                mSettings.setDefaultAirportCodeType(code.type);
            }
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_AIRPORT_CODE, code);
        setResult(RESULT_OK, intent);

        finish();
    }

    private void viewAirportDetails(Airport.Code code) {
        Intent intent = new Intent(this, AirportInfoActivity.class);
        // Uses its own literal keys and passes the code and the type name as strings, unlike the
        // Parcelable result extra.
        intent.putExtra("airportCode", code.code);
        intent.putExtra("airportCodeType", code.type.name());
        startActivity(intent);
    }

    private void addNewAirport() {
        Airport airport = new Airport();

        // An off-airport current position pre-fills the new airport's coordinates; otherwise the
        // editor starts from a blank Airport.
        if (mCurrentAirport != null) {
            if (mCurrentAirport.isOffAirport()) {
                airport.lat = mCurrentAirport.lat;
                airport.lng = mCurrentAirport.lng;
            }
        }

        startActivity(AirportEditActivity.buildIntent(this, airport));
    }

    private void confirmRevertUserAirport(Airport airport) {
        Bundle args = new Bundle();
        args.putParcelable("airport", airport);

        new MessageDialogFragment.Builder(this)
                .setTitle(R.string.confirm_revert_user_airport_title)
                .setMessage(R.string.confirm_revert_user_airport_message)
                .setData(args)
                .setPositiveText(R.string.revert_user_airport)
                .setNegativeText(android.R.string.cancel)
                .build()
                .show(getSupportFragmentManager(), TAG_CONFIRM_REVERT_USER_AIRPORT);
    }

    private void confirmDeleteUserAirport(Airport airport) {
        Bundle args = new Bundle();
        args.putParcelable("airport", airport);

        new MessageDialogFragment.Builder(this)
                .setTitle(R.string.confirm_delete_user_airport_title)
                .setData(args)
                .setPositiveText(R.string.delete_button_label)
                .setNegativeText(android.R.string.cancel)
                .build()
                .show(getSupportFragmentManager(), TAG_CONFIRM_DELETE_USER_AIRPORT);
    }

    @Override
    public void onDialogPositiveButtonClick(DialogFragment dialog) {
        // Both confirmation dialogs store the airport under "airport" in their data bundle;
        // Assert.notNull fails if the bundle or the airport is absent.
        Airport airport = Assert.notNull(Assert.notNull(((MessageDialogFragment) dialog).getData()).getParcelable("airport"));

        if (TAG_CONFIRM_REVERT_USER_AIRPORT.equals(dialog.getTag())) {
            revertUserAirport(airport);
        } else if (TAG_CONFIRM_DELETE_USER_AIRPORT.equals(dialog.getTag())) {
            deleteUserAirport(airport);
        }
    }

    private void revertUserAirport(Airport airport) {
        // Because && short-circuits, the helper's user airport delete runs only when the revert in
        // AirportsDb succeeded; the toast reports the combined result.
        boolean success = mDb.revertUserAirport(airport) && LogbookDbHelper.getInstance(this).deleteUserAirport(airport.id);
        Toast.makeText(this, success ? R.string.reverted_user_airport: R.string.revert_user_airport_failed, Toast.LENGTH_SHORT).show();
    }

    private void deleteUserAirport(Airport airport) {
        // Same short-circuit order as revertUserAirport: the helper delete runs only after
        // AirportsDb reports success.
        boolean success = mDb.deleteUserAirport(airport) && LogbookDbHelper.getInstance(this).deleteUserAirport(airport.id);
        Toast.makeText(this, success ? R.string.deleted_user_airport: R.string.delete_user_airport_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationFound(Airport airport) {
        // Results that arrive after the activity has begun finishing are ignored.
        if (isFinishing()) return;

        // Analytics count only real airports; a null result (nothing found) and off-airport
        // positions are not logged.
        if (airport != null && !airport.isOffAirport()) {
            LogbookAnalytics.logEvent(this, new LogbookAnalytics.AirportLocatedEvent());
        }

        mCurrentAirport = airport;

        updateList();

        // The menu is rebuilt so that onPrepareOptionsMenu can show the off-airport toggle.
        if (mCurrentAirport != null && mCurrentAirport.isOffAirport()) {
            invalidateOptionsMenu();
        }
    }

    /**
     * Matching by id lets the marker follow the current airport even though each bind builds a new
     * Airport from the cursor.
     */
    private boolean isCurrentAirport(Airport airport) {
        return mCurrentAirport != null
                && mCurrentAirport.id == airport.id;
    }

    /**
     * Gives the airport that fetchRecentAirports adds to the list. It returns null when none is
     * known, and an off-airport position only while the toggle is on.
     */
    private Airport getCurrentAirportToShow() {
        if (mCurrentAirport == null) {
            return null;
        } else if (mCurrentAirport.isOffAirport() && !mShowOffAirportLocation) {
            return null;
        } else {
            return mCurrentAirport;
        }
    }

    private void showOrHideOffAirportLocation() {
        invalidateOptionsMenu();
        // The current position appears only in the unfiltered list, so turning it on clears the
        // filter. setText(null) triggers the watcher, which calls updateList.
        if (mShowOffAirportLocation && getCodeFilter() != null) {
            // Clearing the search field updates the list through the text watcher
            actionBarViews.airportCode.setText(null);
        } else {
            updateList();
        }
    }

    /**
     * Created with no cursor and flags 0, so it neither requeries nor observes by itself;
     * updateList supplies every cursor through changeCursor.
     */
    private class AirportAdapter extends CursorAdapter {
        public AirportAdapter() {
            super(AirportListActivity.this, null, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Each new row reports detail taps back to this activity.
            AirportListItemView itemView = new AirportListItemView(context);
            itemView.setListener(AirportListActivity.this);
            return itemView;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            Airport airport = new Airport(cursor);
            AirportListItemView itemView = (AirportListItemView) view;
            // The current-airport marker and the displayed code type are decided again on every
            // bind, so recycled rows stay correct.
            itemView.bind(airport, isCurrentAirport(airport), mPreferredCodeType);
        }
    }
}
