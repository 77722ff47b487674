/*
 * Runs sync and server-check jobs through WorkManager. Static entry points queue one-time requests
 * on a single unique work chain, and doWork checks debug settings, connectivity and the signed-in
 * user before sending one HTTP POST. The request body is a stream of length-delimited protobufs: a
 * SyncRequest header, then each table's pending local rows in a fixed table order. The response is
 * read the same way, a SyncResponse header whose entity counts say how many messages follow for
 * each table. Progress data set to 100 marks a run as done for isSyncing, and SyncListener
 * broadcasts report start, result, error and finish for each request id.
 */
package com.obbevio.logbook.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.protobuf.MessageLite;
import com.obbevio.logbook.Aircraft;
import com.obbevio.logbook.AircraftModel;
import com.obbevio.logbook.CrewMember;
import com.obbevio.logbook.Deletion;
import com.obbevio.logbook.Flight;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.LogbookDbHelper;
import com.obbevio.logbook.LogbookEntity;
import com.obbevio.logbook.LogbookProvider;
import com.obbevio.logbook.R;
import com.obbevio.logbook.Settings;
import com.obbevio.logbook.airports.Airport;
import com.obbevio.logbook.airports.AirportNotes;
import com.obbevio.logbook.airports.AirportsDb;
import com.obbevio.logbook.billing.LogbookFreeTrial;
import com.obbevio.logbook.billing.LogbookProduct;
import com.obbevio.logbook.billing.LogbookPurchase;
import com.obbevio.logbook.billing.LogbookPurchaseDb;
import com.obbevio.logbook.billing.LogbookPurchases;
import com.obbevio.logbook.billing.LogbookSubscription;
import com.obbevio.logbook.currency.Currency;
import com.obbevio.logbook.events.Event;
import com.obbevio.logbook.files.LogbookFile;
import com.obbevio.logbook.files.LogbookFiles;
import com.obbevio.logbook.notifications.LogbookNotifications;
import com.obbevio.logbook.util.Assert;
import com.obbevio.logbook.util.DebugSettings;
import com.obbevio.logbook.util.NetworkUtil;
import com.obbevio.logbook.util.SqlSelection;
import com.obbevio.logbook.util.UserPreferences;
import com.obbevio.logbook.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SyncWorker extends Worker {
	/**
	 * Every enqueued request gets this tag, and isSyncing queries by the same tag, so changing it
	 * in one place breaks the other.
	 */
	private static final String TAG = "syncTag";
	/**
	 * All requests share one unique work name, so they run one after another on a single chain
	 * rather than in parallel.
	 */
	private static final String UNIQUE_NAME = "sync";
	private static final String ACTION_SYNC = "sync";
	private static final String ACTION_CHECK_SERVER = "checkServer";
	private static final String EXTRA_ACTION = "action";
	private static final String EXTRA_REQUEST_ID = "requestId";

	/**
	 * Progress key. The constructor sets 0 and each notify method except notifySyncFinished sets
	 * 100; isSyncRunning reads 100 as done.
	 */
	private static final String EXTRA_PROGRESS = "progress";
	private static final boolean LOGV = false;
	private static final boolean LOG_PROTOS = false;

	/**
	 * A response with this code becomes error type 3 (update the app) instead of a thrown
	 * IOException.
	 */
	private static final int HTTP_ERROR_UPDATE_APP_BEFORE_SYNC = 409;

	/**
	 * Ids start at 1 and are shared by both actions within the process. Callers get the id back so
	 * they can match SyncListener broadcasts to their request.
	 */
	private static final AtomicInteger sNextRequestId = new AtomicInteger(1);
	private static final OkHttpClient sHttpClient = NetworkUtil.buildHttpClient();
	private static final String SYNC_URL_PATH = "v1/sync";
	/**
	 * Built on the first getServerUrl call and reused afterwards.
	 */
	private static HttpUrl sServerUrl;

	/**
	 * Returns the request id that the check's broadcasts will carry.
	 */
	static int checkServer(Context context) {
		return enqueueWork(context, ACTION_CHECK_SERVER);
	}

	static int sync(Context context) {
		return enqueueWork(context, ACTION_SYNC);
	}

	/**
	 * With APPEND_OR_REPLACE, a new request is appended behind any unfinished work of the same
	 * unique name. If that earlier work failed or was cancelled, WorkManager starts a new chain
	 * instead, so one bad run does not block later syncs.
	 */
	private static int enqueueWork(Context context, String action) {
		int requestId = sNextRequestId.getAndIncrement();
		Data data = new Data.Builder()
				.putString(EXTRA_ACTION, action)
				.putInt(EXTRA_REQUEST_ID, requestId)
				.build();
		OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncWorker.class)
				.addTag(TAG)
				.setInputData(data)
				.build();
		WorkManager.getInstance(context)
				.enqueueUniqueWork(UNIQUE_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request);
		return requestId;
	}

	/**
	 * Blocks on the WorkInfo future until WorkManager answers. Any execution or interrupt failure
	 * is logged and reported as not syncing.
	 */
	static boolean isSyncing(Context context) {
		try {
			Stream<WorkInfo> s = WorkManager.getInstance(context).getWorkInfosByTag(TAG).get().stream();
			return s.anyMatch(SyncWorker::isSyncRunning);
		} catch (ExecutionException | InterruptedException e) {
			Log.e("Error while checking SyncWorker.isSyncing", e);
			return false;
		}
	}

	/**
	 * Work that is queued but not started has empty progress, so getInt returns the default 0 and
	 * the work counts as running. Work that has set 100 counts as not running, even before
	 * WorkManager marks it finished.
	 */
	private static boolean isSyncRunning(WorkInfo workInfo) {
		if (workInfo.getState().isFinished())
			return false;
		return workInfo.getProgress().getInt(EXTRA_PROGRESS, 0) != 100;
	}

	private static HttpUrl getServerUrl(Context context) {
		if (sServerUrl == null)
			sServerUrl = NetworkUtil.buildServerUrl(context, SYNC_URL_PATH);
		return sServerUrl;
	}

	public SyncWorker(Context context, WorkerParameters params) {
		super(context, params);
		// Starts progress at 0, so a fresh run counts as running until a notify method sets 100.
		setProgressAsync(new Data.Builder().putInt(EXTRA_PROGRESS, 0).build());
	}

	@Override @NonNull
	public Result doWork() {
		String action = getInputData().getString(EXTRA_ACTION);
		// -1 appears only when the input data lacks the id, which enqueueWork always sets.
		int requestId = getInputData().getInt(EXTRA_REQUEST_ID, -1);

		Context context = getApplicationContext();
		SyncListener.broadcastSyncStarted(context, requestId);
		Settings settings = new Settings(context);
		// This single start time is used for lastSyncAt, lastServerCheckAt and lastSyncError,
		// whichever applies to the outcome.
		long syncStartedAt = System.currentTimeMillis();

		try {
			sync(action, requestId, syncStartedAt, settings);
		} catch (Exception e) {
			handleSyncException(e, requestId, syncStartedAt, settings);
		} finally {
			notifySyncFinished(requestId);
		}

		// A successful return here means that we don't want to retry.
		return Result.success();
	}

	private void sync(String action, int requestId, long syncStartedAt, Settings settings) throws IOException {
		Context context = getApplicationContext();

		DebugSettings debugSettings = DebugSettings.getInstance(context);
		// With sync disabled in debug settings, the run ends silently; only the finish broadcast
		// from doWork is sent.
		if (!debugSettings.isSyncEnabled())
			return;

		ConnectivityManager connectivity = Assert.notNull(
				(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, so it is handled the same way as a
		// disconnected one.
		if (networkInfo == null || !networkInfo.isConnected()) {
			// Error type 1: network offline.
			notifySyncError(requestId, 1, null);
			return;
		}

		FirebaseAuth auth = FirebaseAuth.getInstance();
		FirebaseUser firebaseUser = auth.getCurrentUser();
		// Without a signed-in user there is no token for the Authorization header, so the run ends
		// with only a warning and no error broadcast.
		if (firebaseUser == null) {
			Log.w("Cannot sync; no signed-in user");
			return;
		}

		// Runs only for full syncs and only when settings ask for it. Its result is recorded so
		// settings can decide whether to check again.
		if (isSync(action) && settings.needToCheckForPartialSync()) {
			Log.w("Checking for partially-synced entities");
			PartialSyncFix fix = new PartialSyncFix(context);
			boolean fixesApplied = fix.fixPartiallySyncedEntities(sHttpClient, getServerUrl(context),
					NetworkUtil.getUserAgent(), NetworkUtil.BINARY_PROTO_CONTENT_TYPE,
					NetworkUtil.getAuthorizationHeader(firebaseUser),
					buildDeviceProto(settings), buildUserMetadataProto(settings));
			settings.recordCheckForPartialSync(fixesApplied);
			Log.w("Done checking for partially-synced entities");
		}

		// Filled in by buildSyncRequest with what was sent, then read by handleSyncResponse to
		// mark those rows and preferences as synced.
		RequestData requestData = new RequestData();
		Request request = buildSyncRequest(action, firebaseUser, requestData, settings);

		if (LOGV) Log.i("Syncing: " + request);
		long startNanos = System.nanoTime();
		// The call is synchronous; this is allowed because Worker.doWork runs off the main thread.
		Response response = sHttpClient.newCall(request).execute();
		long endNanos = System.nanoTime();
		if (LOGV) Log.i("Synced in %f ms: %s", (endNanos - startNanos) / 1000000., response);

		if (response.isSuccessful()) {
			ResponseBody body = Assert.notNull(response.body());
			try {
				handleSyncResponse(
						action, requestId, syncStartedAt, body, requestData, settings);
			} finally {
				body.close();
			}
		} else {
			Log.w("Sync server returned error response: %d %s", response.code(), response.message());
			// Any non-2xx code other than 409 is thrown. The catch in doWork then records it as
			// the last sync error and sends an error broadcast with the type NetworkUtil assigns.
			if (response.code() == HTTP_ERROR_UPDATE_APP_BEFORE_SYNC) {
				// Error type 3: app must be updated before syncing.
				notifySyncError(requestId, 3, null);
			} else {
				String errString = context.getString(R.string.sync_http_error, response.code());
				throw new IOException(errString);
			}
		}
	}

	private Request buildSyncRequest(String action, FirebaseUser firebaseUser,
	                                 RequestData requestData, Settings settings) throws IOException {
		Context context = getApplicationContext();

		// Every request starts with device and user metadata and the last stored server timestamp;
		// for a first sync this is whatever default Settings returns.
		Protos.SyncRequest.Builder request = Protos.SyncRequest.newBuilder()
				.setDevice(buildDeviceProto(settings))
				.setUserMetadata(buildUserMetadataProto(settings))
				.setBaseTimestamp(settings.getSyncServerTimestamp());

		// A server check sends only this header, with no entity counts, preferences or entities.
		if (isServerCheck(action))
			request.setCheckOnly(true);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The list is created before the try so that the finally can close every cursor already
		// opened, even when a later query or write throws.
		List<RequestEntityHelper<?>> helpers = new LinkedList<>();
		try {
			if (isSync(action)) {
				addRequestEntityHelpers(helpers);
				Protos.EntityCounts.Builder entityCounts = Protos.EntityCounts.newBuilder();
				for (RequestEntityHelper<?> helper : helpers)
					setRequestEntityCount(helper, entityCounts);
				request.setEntityCounts(entityCounts);

				// Preferences are sent only when settings report local changes. Their hash is kept
				// so the synced hash can be stored once the server replies; otherwise it stays -1.
				if (settings.hasPreferencesToSync()) {
					UserPreferences userPreferences = settings.getUserPreferences();
					request.setPreferences(userPreferences.toProto(settings.getPreferencesModifiedAt()));
					requestData.userPreferencesHash = userPreferences.hashCode();
				}
			}

			// The header goes first because its entity counts tell the reader how many delimited
			// messages follow for each table.
			request.build().writeDelimitedTo(baos);

			if (isSync(action)) {
				for (RequestEntityHelper<?> helper : helpers) {
					// Tables with no pending rows write nothing and get no metadata entry, which
					// matches their count of zero in the header.
					if (Assert.notNull(helper.cursor).getCount() > 0) {
						List<PostSyncRequestEntityMetadata> metadata = writeEntities(helper, baos);
						requestData.entitiesMetadata.put(helper.table, metadata);
					}
				}
			}
			// Closing a ByteArrayOutputStream has no effect; the bytes stay readable through
			// toByteArray below.
			baos.close();
		} finally {
			for (RequestEntityHelper<?> helper : helpers) {
				if (helper.cursor != null)
					helper.cursor.close();
			}
		}

		RequestBody body = RequestBody.create(NetworkUtil.BINARY_PROTO_CONTENT_TYPE, baos.toByteArray());

		Request.Builder builder = new Request.Builder()
				.url(getServerUrl(context))
				.addHeader("User-Agent", NetworkUtil.getUserAgent())
				.addHeader("Authorization", NetworkUtil.getAuthorizationHeader(firebaseUser))
				.post(body);

		// When the debug settings give a value, it is sent in a UOVR header and logged.
		String uovr = DebugSettings.getInstance(context).getUOVR();
		if (uovr != null) {
			builder.addHeader("UOVR", uovr);
			Log.w("UOVR: " + uovr);
		}

		return builder.build();
	}

	/**
	 * Also passed to PartialSyncFix, so both kinds of request describe the device the same way.
	 */
	private Protos.Device buildDeviceProto(Settings settings) {
		Context context = getApplicationContext();
		return Protos.Device.newBuilder()
				.setId(Util.getAndroidId(context))
				.setModel(android.os.Build.MODEL)
				.setAndroidVersionCode(android.os.Build.VERSION.SDK_INT)
				.setAndroidVersionName(android.os.Build.VERSION.RELEASE)
				.setInstallationId(FirebaseInstanceId.getInstance().getId())
				.setAppVersionCode(124)
				.setAppVersionName("2.1.5")
				.setDataSchemaVersion(110)
				.setFirstRunAt(settings.getFirstRunAt())
				.build();
	}

	/**
	 * Purchase and free-trial details go to the server with every request, including server
	 * checks.
	 */
	private Protos.UserMetadata buildUserMetadataProto(Settings settings) {
		Context context = getApplicationContext();
		LogbookPurchases purchases = LogbookPurchaseDb.getInstance(context);

		// ResponseUserMetadata is updatable.
		Protos.ResponseUserMetadata.Builder userMetadataUpdates = Protos.ResponseUserMetadata.newBuilder()
				.setFreeTrialTimeLogged(purchases.getFreeTrial().getMillisLogged())
				.setIsBetaUser(settings.isBetaUser());

		Protos.UserMetadata.Builder userMetadata = Protos.UserMetadata.newBuilder()
				.setUpdatable(userMetadataUpdates)
				.setFlightsCount(LogbookDbHelper.getInstance(context).count("flights"))
				.setFirstRunAt(settings.getFirstRunAt());

		LogbookPurchase appPurchase = purchases.findAppPurchase();
		if (appPurchase != null) {
			userMetadata.setAppPurchaseSku(appPurchase.product.sku);
			userMetadata.setAppPurchasedAt(appPurchase.purchasedAt);
			if (appPurchase.purchaseToken != null)
				userMetadata.setAppPurchaseToken(appPurchase.purchaseToken);
		}

		LogbookSubscription sub = purchases.findSubscription();
		// A subscription is reported only when its store is GOOGLE; subscriptions from other
		// stores are left out.
		if (sub != null && sub.store == LogbookProduct.Store.GOOGLE) {
			userMetadata.setSyncSubSku(sub.product.sku);
			userMetadata.setSyncSubPurchasedAt(sub.originalPurchasedAt);
			if (sub.purchaseToken != null)
				userMetadata.setSyncSubPurchaseToken(sub.purchaseToken);
		}

		return userMetadata.build();
	}

	/**
	 * Pairs a table name with its cursor of pending rows and the converter for those rows.
	 * buildSyncRequest owns the cursor and closes it in its finally.
	 */
	private static class RequestEntityHelper<P extends MessageLite> {
		final LogbookEntity.CursorToProto<P> converter;
		final String table;
		final Cursor cursor;

		RequestEntityHelper(String table, Cursor cursor, LogbookEntity.CursorToProto<P> converter) {
			this.table = table;
			this.cursor = cursor;
			this.converter = converter;
		}
	}

	// Adds helpers one at a time so already-opened cursors can be closed if a later query fails.
	private void addRequestEntityHelpers(List<RequestEntityHelper<?>> helpers) {
		// The order of these adds is the order in which tables are written into the body, with
		// deletions last. Each query runs as its helper is added.
		helpers.add(new RequestEntityHelper<>("flights",
				findRequestEntities(LogbookProvider.getFlightsUri(), Flight.Columns.ALL), Flight.CONVERTER));
		helpers.add(new RequestEntityHelper<>("aircraft",
				findRequestEntities(LogbookProvider.getAircraftUri(), Aircraft.Columns.ALL), Aircraft.CONVERTER));
		helpers.add(new RequestEntityHelper<>("aircraft_models",
				findRequestEntities(LogbookProvider.getAircraftModelsUri(), AircraftModel.Columns.ALL), AircraftModel.CONVERTER));
		helpers.add(new RequestEntityHelper<>("airports",
				findRequestEntities(LogbookProvider.getAirportsUri(), Airport.Columns.ALL), Airport.CONVERTER));
		helpers.add(new RequestEntityHelper<>("airport_notes",
				findRequestEntities(LogbookProvider.getAirportNotesUri(), AirportNotes.Columns.ALL), AirportNotes.CONVERTER));
		helpers.add(new RequestEntityHelper<>("crew_members",
				findRequestEntities(LogbookProvider.getCrewMembersUri(), CrewMember.Columns.ALL), CrewMember.CONVERTER));
		helpers.add(new RequestEntityHelper<>("currency",
				findRequestEntities(LogbookProvider.getCurrencyUri(), Currency.Columns.ALL), Currency.CONVERTER));
		helpers.add(new RequestEntityHelper<>("events",
				findRequestEntities(LogbookProvider.getEventsUri(), Event.Columns.ALL), Event.CONVERTER));
		helpers.add(new RequestEntityHelper<>("logbook_files",
				findRequestEntities(LogbookProvider.getLogbookFilesUri(), LogbookFile.Columns.ALL), LogbookFile.CONVERTER));
		helpers.add(new RequestEntityHelper<>("deletions",
				findRequestEntities(LogbookProvider.getDeletionsUri(), Deletion.Columns.ALL), Deletion.CURSOR_TO_PROTO));
	}

	/**
	 * The selection comes from LogbookDbHelper and picks the rows that still need syncing. A null
	 * cursor fails the Assert instead of being returned.
	 */
	private Cursor findRequestEntities(Uri uri, String[] columns) {
		SqlSelection entities = LogbookDbHelper.getEntitiesToSyncSelection();
		return Assert.notNull(
				getApplicationContext().getContentResolver().query(uri, columns,
						entities.selection, entities.selectionArgs, null));
	}

	/**
	 * Any table not listed here throws AssertionError. A new synced table therefore needs a case
	 * here, an entry in addRequestEntityHelpers and a response helper in updateDbAfterSync.
	 */
	private void setRequestEntityCount(RequestEntityHelper<?> helper, Protos.EntityCounts.Builder entityCounts) {
		int numEntities = Assert.notNull(helper.cursor).getCount();
		switch (helper.table) {
			case "flights":
				entityCounts.setFlights(numEntities);
				break;
			case "aircraft":
				entityCounts.setAircraft(numEntities);
				break;
			case "aircraft_models":
				entityCounts.setAircraftModels(numEntities);
				break;
			case "airports":
				entityCounts.setAirports(numEntities);
				break;
			case "airport_notes":
				entityCounts.setAirportNotes(numEntities);
				break;
			case "crew_members":
				entityCounts.setCrewMembers(numEntities);
				break;
			case "currency":
				entityCounts.setCurrency(numEntities);
				break;
			case "events":
				entityCounts.setEvents(numEntities);
				break;
			case "logbook_files":
				entityCounts.setLogbookFiles(numEntities);
				break;
			case "deletions":
				entityCounts.setDeletions(numEntities);
				break;
			default:
				throw new AssertionError("Unknown table: " + helper.table);
		}
	}

	/**
	 * The cursor is fresh from the query, so moveToNext starts at the first row and visits every
	 * row once. Each row is written as a delimited proto, and its id and modifiedAt are recorded
	 * as sent for use after the response.
	 */
	private static <P extends MessageLite> List<PostSyncRequestEntityMetadata> writeEntities(RequestEntityHelper<P> helper, OutputStream os)
			throws IOException {
		Cursor cursor = helper.cursor;
		List<PostSyncRequestEntityMetadata> metadata = new ArrayList<>(cursor.getCount());
		while (cursor.moveToNext()) {
			P proto = helper.converter.toProto(cursor);
			if (LOG_PROTOS) Log.i("Proto request:\n%s", proto);
			proto.writeDelimitedTo(os);
			metadata.add(new PostSyncRequestEntityMetadata(cursor));
		}
		return metadata;
	}

	private static class RequestData {
		public final Map<String, List<PostSyncRequestEntityMetadata>> entitiesMetadata = new HashMap<>();
		/**
		 * -1 is the marker for no preferences sent; handleSyncResponse skips storing a hash while
		 * it is still -1.
		 */
		public int userPreferencesHash = -1;

		/**
		 * True when at least one table had a row sent, even if every other list is empty.
		 */
		public boolean hasEntities() {
			for (List<PostSyncRequestEntityMetadata> l : entitiesMetadata.values()) {
				if (l.size() > 0)
					return true;
			}
			return false;
		}
	}

	private void handleSyncResponse(
			String action, int requestId, long syncStartedAt, ResponseBody body, RequestData requestData,
			Settings settings) throws IOException {
		Context context = getApplicationContext();
		try {
			InputStream is = body.byteStream();
			// The header is read from the same stream the entity messages follow, so it must be
			// parsed first. Later reads continue from where this one stopped.
			Protos.SyncResponse response = Protos.SyncResponse.parseDelimitedFrom(is);
			if (LOG_PROTOS) Log.i("Proto response:\n" + response);

			long newBaseTimestamp = response.getNewBaseTimestamp();
			Protos.EntityCounts entityCounts = response.getEntityCounts();

			// Do preference updates (including UserMetadata) before updating
			// synced_preferences_hash (preferences) and sync_server_timestamp (base).

			if (response.hasUserMetadata()) {
				Protos.ResponseUserMetadata userMetadata = response.getUserMetadata();
				LogbookPurchaseDb purchases = LogbookPurchaseDb.getInstance(context);
				LogbookFreeTrial oldFreeTrial = purchases.getFreeTrial();
				// The free trial is saved only when the server's logged time differs from the
				// local value.
				if (userMetadata.getFreeTrialTimeLogged() != oldFreeTrial.getMillisLogged()) {
					LogbookFreeTrial newFreeTrial = new LogbookFreeTrial(userMetadata.getFreeTrialTimeLogged());
					Log.i("Saving free trial from server: %s hrs left (%d ms logged)",
							newFreeTrial.getHoursRemainingString(), newFreeTrial.getMillisLogged());
					purchases.saveFreeTrial(newFreeTrial);
				}
				// The beta flag is overwritten from the server whenever user metadata is present.
				settings.setBetaUser(userMetadata.getIsBetaUser());
			}

			if (response.hasSubscription()) {
				LogbookPurchaseDb purchases = LogbookPurchaseDb.getInstance(context);
				LogbookSubscription existingSub = purchases.findSubscription();
				LogbookSubscription newSub = LogbookSubscription.fromSyncResponse(response.getSubscription());
				// A server subscription replaces the local one only when none is stored or when
				// the new one expires later, so an older record cannot overwrite a newer one.
				if (existingSub == null || newSub.expiresAfter(existingSub)) {
					Log.i("Saving new subscription from server");
					purchases.saveSubscription(newSub);
				}
			}

			if (isServerCheck(action)) {
				// For example, a stored timestamp of 500 and a response of 700 give newData true.
				// The stored base timestamp is left unchanged here, so a later full sync still
				// fetches that data.
				boolean newData = newBaseTimestamp > settings.getSyncServerTimestamp();
				settings.setLastServerCheckAt(syncStartedAt);
				notifyCheckedServer(requestId, newData, entityCounts.getFlights());
				return;
			}

			// True when the server sent at least one entity or deletion for any table.
			boolean syncData =
					entityCounts.getFlights() > 0 ||
					entityCounts.getAircraft() > 0 ||
					entityCounts.getAircraftModels() > 0 ||
					entityCounts.getAirports() > 0 ||
					entityCounts.getAirportNotes() > 0 ||
					entityCounts.getCrewMembers() > 0 ||
					entityCounts.getCurrency() > 0 ||
					entityCounts.getEvents() > 0 ||
					entityCounts.getLogbookFiles() > 0 ||
					entityCounts.getDeletions() > 0;
			// The database is updated when rows were sent, so they can be marked, or when the
			// server sent data. If neither happened, the database is left untouched.
			if (requestData.hasEntities() || syncData) {
				updateDbAfterSync(requestData.entitiesMetadata, entityCounts, is);
				// Notify observers before doing FileSync.
				LogbookProvider.notifyEverythingChanged(context);
				// File downloads start only when the response contained logbook file records.
				if (entityCounts.getLogbookFiles() > 0)
					FileSync.sync(context);
			}

			// Records that currency or event data arrived while notifications were disabled, so it
			// can be dealt with once they are enabled.
			if ((entityCounts.getCurrency() > 0 || entityCounts.getEvents() > 0) &&
					!LogbookNotifications.getInstance(context).getEnabled()) {
				settings.setSyncedOrImportedCurrenciesOrEventsBeforeNotificationsEnabled(true);
			}

			// The hash sent with the request is the default. Preferences from the server replace
			// it with the hash of the merged settings, not of the response proto itself.
			int preferencesHash = requestData.userPreferencesHash;
			if (response.hasPreferences()) {
				Protos.Preferences responsePrefs = response.getPreferences();
				UserPreferences prefs = UserPreferences.fromProto(context, responsePrefs);
				settings.updateUserPreferences(prefs);
				preferencesHash = settings.getUserPreferences().hashCode();
				settings.setPreferencesModifiedAt(responsePrefs.getModifiedAt());
			}
			// Nothing is stored when no preferences were sent or received.
			if (preferencesHash != -1) {
				settings.setSyncedPreferencesHash(preferencesHash);
			}

			// Update the local timestamp only after the DB has been updated.
			settings.setSyncServerTimestamp(newBaseTimestamp);
			// Reached only after the database update has finished; an exception thrown earlier
			// leaves both timestamps as they were.
			settings.setLastSyncAt(syncStartedAt);
			notifySynced(requestId);
		} finally {
			body.close();
		}
	}

	/**
	 * Takes the id and modifiedAt of the cursor's current row as it was sent, before any later
	 * local edit.
	 */
	public static class PostSyncRequestEntityMetadata {
		public long id;
		public long modifiedAt;

		PostSyncRequestEntityMetadata(Cursor cursor) {
			id = LogbookEntity.getId(cursor);
			modifiedAt = LogbookEntity.getModifiedAt(cursor);
		}
	}

	/**
	 * All marking, saving and deletions share one transaction. setTransactionSuccessful is reached
	 * only when every read and save completes. An exception propagates before handleSyncResponse
	 * stores the new base timestamp, so the next sync asks again from the same base.
	 */
	private void updateDbAfterSync(
			Map<String, List<PostSyncRequestEntityMetadata>> entitiesMetadata,
			Protos.EntityCounts entityCounts, InputStream is) throws IOException {
		LogbookDbHelper db = LogbookDbHelper.getInstance(getApplicationContext());
		try {
			db.beginTransaction();

			// Rows that were sent are marked first, before any server data is saved.
			for (Map.Entry<String, List<PostSyncRequestEntityMetadata>> e : entitiesMetadata.entrySet()) {
				String table = e.getKey();
				List<PostSyncRequestEntityMetadata> metadatas = e.getValue();
				if (metadatas.size() > 0)
					db.updateSyncRequestEntitiesSyncStatus(table, metadatas);
			}

			// Messages are read back to back from one stream with no table tag, so this order must
			// match the order of the counts. Each helper consumes exactly its count, and deletions
			// come last.
			List<ResponseEntityHelper<?>> entityHelpers = new LinkedList<>();
			entityHelpers.add(new ResponseEntityHelper<>(Flight.PROTO_PARSER, Flight.CONVERTER, "flights", entityCounts.getFlights()));
			entityHelpers.add(new ResponseEntityHelper<>(Aircraft.PROTO_PARSER, Aircraft.CONVERTER, "aircraft", entityCounts.getAircraft()));
			entityHelpers.add(new ResponseEntityHelper<>(AircraftModel.PROTO_PARSER, AircraftModel.CONVERTER, "aircraft_models", entityCounts.getAircraftModels()));
			entityHelpers.add(new ResponseEntityHelper<>(Airport.PROTO_PARSER, Airport.CONVERTER, "airports", entityCounts.getAirports()));
			entityHelpers.add(new ResponseEntityHelper<>(AirportNotes.PROTO_PARSER, AirportNotes.CONVERTER, "airport_notes", entityCounts.getAirportNotes()));
			entityHelpers.add(new ResponseEntityHelper<>(CrewMember.PROTO_PARSER, CrewMember.CONVERTER, "crew_members", entityCounts.getCrewMembers()));
			entityHelpers.add(new ResponseEntityHelper<>(Currency.PROTO_PARSER, Currency.CONVERTER, "currency", entityCounts.getCurrency()));
			entityHelpers.add(new ResponseEntityHelper<>(Event.PROTO_PARSER, Event.CONVERTER, "events", entityCounts.getEvents()));
			entityHelpers.add(new ResponseEntityHelper<>(LogbookFile.PROTO_PARSER, LogbookFile.CONVERTER, "logbook_files", entityCounts.getLogbookFiles()));

			for (ResponseEntityHelper<?> helper : entityHelpers)
				saveEntities(helper, is, db);
			applyDeletions(is, db, entityCounts.getDeletions());

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Holds one table's parser, its proto-to-ContentValues converter and how many messages of that
	 * table the response holds.
	 */
	private static class ResponseEntityHelper<P extends MessageLite> {
		final LogbookEntity.ProtoParser<P> parser;
		final LogbookEntity.ProtoToContentValues<P> converter;
		final String table;
		final int count;

		ResponseEntityHelper(
				LogbookEntity.ProtoParser<P> parser,
				LogbookEntity.ProtoToContentValues<P> converter,
				String table, int count) {
			this.parser = parser;
			this.converter = converter;
			this.table = table;
			this.count = count;
		}
	}

	private <P extends MessageLite> void saveEntities(
			ResponseEntityHelper<P> helper, InputStream is, LogbookDbHelper db) throws IOException {
		// Every message is parsed even when it is skipped below, which keeps the stream aligned
		// for the tables that follow.
		for (int i = 0; i < helper.count; i++) {
			P proto = helper.parser.parseDelimitedFrom(is);
			ContentValues values = new ContentValues();
			helper.converter.populateContentValues(proto, values);

			if (helper.table.equals("logbook_files")) {
				// Logbook files already present in the DB are not overwritten.
				long fileId = ((Protos.LogbookFile)proto).getMetadata().getId();
				int count = db.count("logbook_files", "_id=?", String.valueOf(fileId));
				if (count > 0)
					continue;
			}

			if (helper.table.equals("airports")) {
				// Airports are saved to the airports database first, then to the logbook database.
				// The airports save may give the airport a new id; when it differs from the
				// server's id, the logbook copy replaces the record stored under the server's id.
				Airport airport = new Airport((Protos.Airport)proto);
				airport.sync_status = 2;
				long responseId = airport.id;
				AirportsDb airportsDb = AirportsDb.get(getApplicationContext());
				AirportsDb.SaveUserAirportResult result = airportsDb.saveUserAirport(airport, true);
				boolean savedToLogbook;
				if (result == AirportsDb.SaveUserAirportResult.SAVED) {
					if (airport.id != responseId)
						savedToLogbook = db.saveUserAirportReplacingPreviousAirport(airport, responseId);
					else
						savedToLogbook = db.saveUserAirport(airport, true);
					if (!savedToLogbook)
						throw new IOException("Could not save Airport from server to logbook.db");
				} else if (result == AirportsDb.SaveUserAirportResult.NOT_SAVED_CONFLICTING_AIRPORT) {
					Log.w("Could not save Airport %d from server; conflicts with another bundled airport (%d)",
							responseId, airport.id);
				} else {
					throw new IOException("Could not save Airport from server to airports.db");
				}
			} else if (!db.saveSyncResponseEntity(helper.table, values)) {
				throw new IOException("Could not save entity from server");
			}
		}
	}

	/**
	 * The table name comes from each message, so one loop handles deletions for every table. A
	 * deleted logbook file also has its local copy removed.
	 */
	private void applyDeletions(InputStream is, LogbookDbHelper db, int deletionCount) throws IOException {
		for (int i = 0; i < deletionCount; i++) {
			Protos.Deletion deletion = Protos.Deletion.parseDelimitedFrom(is);
			if (LOG_PROTOS) Log.i("Proto response:\n" + deletion);

			String table = deletion.getTableName();
			long id = deletion.getMetadata().getId();
			db.deleteEntities(false, table, "_id=?", new String[] { String.valueOf(id) });
			if (table.equals("logbook_files"))
				LogbookFiles.getInstance(getApplicationContext()).deleteLocalFile(id);
		}
	}

	private void handleSyncException(Exception e, int requestId, long syncStartedAt, Settings settings) {
		String error = e.getMessage();
		// A missing message falls back to the class name, so a bare NullPointerException is
		// recorded as "NullPointerException".
		if (error == null)
			error = e.getClass().getSimpleName();
		settings.setLastSyncError(syncStartedAt, error);

		// Error types: 0 generic, 2 connection failure, 4 user auth token expired.
		int errorType;
		// Connection failures are checked before expired tokens, so an exception matching both
		// gets type 2. Only generic errors are sent to the server log.
		if (NetworkUtil.isConnectionFailure(e)) {
			// This might happen if, e.g., the user disconnects while syncing.
			Log.w("Cannot sync: %s", e.getMessage());
			errorType = 2;
		} else if (NetworkUtil.isUserAuthTokenExpired(e)) {
			Log.w("User auth token expired");
			errorType = 4;
		} else {
			Log.toServer(e);
			errorType = 0;
		}

		notifySyncError(requestId, errorType, error);
	}

	private void notifyCheckedServer(int requestId, boolean hasNewData, int newFlights) {
		Data progressData = new Data.Builder().putInt(EXTRA_PROGRESS, 100).build();
		// Progress 100 lets isSyncing report false before WorkManager marks the work finished.
		setProgressAsync(progressData);
		SyncListener.broadcastCheckedServer(getApplicationContext(), requestId, hasNewData, newFlights);
	}

	private void notifySynced(int requestId) {
		Data progressData = new Data.Builder().putInt(EXTRA_PROGRESS, 100).build();
		setProgressAsync(progressData);
		SyncListener.broadcastSynced(getApplicationContext(), requestId);
	}

	/**
	 * Leaves progress unchanged; doWork calls it from finally on every path, after any result or
	 * error broadcast.
	 */
	private void notifySyncFinished(int requestId) {
		SyncListener.broadcastSyncFinished(getApplicationContext(), requestId);
	}

	private void notifySyncError(int requestId, int errorType, String errorMessage) {
		Data progressData = new Data.Builder().putInt(EXTRA_PROGRESS, 100).build();
		setProgressAsync(progressData);
		SyncListener.broadcastSyncError(getApplicationContext(), requestId, errorType, errorMessage);
	}

	/**
	 * Matched against the action string stored by enqueueWork; any other value is neither a server
	 * check nor a sync.
	 */
	private static boolean isServerCheck(String action) {
		return action.equals(ACTION_CHECK_SERVER);
	}

	private static boolean isSync(String action) {
		return action.equals(ACTION_SYNC);
	}
}
