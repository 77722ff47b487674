package com.obbevio.logbook.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.obbevio.logbook.Settings;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;

/**
 * Requests to the app's server: its address (the server setting), the HTTP client, and the
 * headers every request carries.
 */
public final class NetworkUtil {
    /** Requests and responses are length-delimited protocol buffer messages. */
    public static final MediaType BINARY_PROTO_CONTENT_TYPE =
            MediaType.parse("application/x-protobuf");

    private NetworkUtil() {
    }

    /** The server's address for the given path, e.g. "v1/sync". */
    public static HttpUrl buildServerUrl(Context context, String path) {
        return HttpUrl.get(new Settings(context).getServerUrl()).resolve(path);
    }

    public static OkHttpClient buildHttpClient() {
        // Each call makes a client with its own connection pool, so connections are not shared
        // between clients.
        return new OkHttpClient();
    }

    public static String getUserAgent() {
        return "Logbook (Android " + Build.VERSION.RELEASE + ")";
    }

    /** The user's "Bearer" ID token, once Firebase has it. */
    public static Task<String> getAuthorizationHeaderTask(FirebaseUser user) {
        // getResult() on a failed token task throws a RuntimeExecutionException, so the returned
        // task fails with it.
        return user.getIdToken(false).continueWith(task -> "Bearer " + task.getResult().getToken());
    }

    /**
     * The "Authorization" header's value; it blocks until Firebase has the ID token (a token at
     * hand is used at once, which also serves a worker run on the main thread).
     */
    public static String getAuthorizationHeader(FirebaseUser user) throws IOException {
        try {
            Task<GetTokenResult> task = user.getIdToken(false);
            // A failed task is caught first because getResult() on it would throw a runtime
            // exception rather than an IOException.
            if (task.isComplete() && !task.isSuccessful()) {
                throw new IOException("Could not get the user's ID token", task.getException());
            }
            // Tasks.await throws IllegalStateException on the main thread; only a token still
            // pending reaches it.
            return "Bearer " + (task.isComplete() ? task.getResult() : Tasks.await(task)).getToken();
        } catch (ExecutionException | InterruptedException e) {
            throw new IOException("Could not get the user's ID token", e);
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity service may be absent, and with no active network the info is null.
        // Connected means a network link, not that the server is reachable.
        NetworkInfo networkInfo = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** Whether the request failed because the server could not be reached. */
    public static boolean isConnectionFailure(Throwable e) {
        // The whole cause chain is walked, so a failure wrapped in other exceptions still counts.
        // A timeout counts as the server not being reached.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ConnectException || t instanceof SocketTimeoutException
                    || t instanceof UnknownHostException || t instanceof NoRouteToHostException) {
                return true;
            }
        }
        return false;
    }

    /** Whether the request failed because Firebase could not renew the user's expired token. */
    public static boolean isUserAuthTokenExpired(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof FirebaseAuthException
                    && "ERROR_USER_TOKEN_EXPIRED".equals(((FirebaseAuthException) t).getErrorCode())) {
                return true;
            }
        }
        return false;
    }
}
