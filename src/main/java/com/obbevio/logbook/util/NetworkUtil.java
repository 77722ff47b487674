package com.obbevio.logbook.util;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.obbevio.logbook.Settings;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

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
        return new OkHttpClient();
    }

    public static String getUserAgent() {
        return "Logbook (Android " + Build.VERSION.RELEASE + ")";
    }

    /** The user's "Bearer" ID token, once Firebase has it. */
    public static Task<String> getAuthorizationHeaderTask(FirebaseUser user) {
        return user.getIdToken(false).continueWith(task -> "Bearer " + task.getResult().getToken());
    }
}
