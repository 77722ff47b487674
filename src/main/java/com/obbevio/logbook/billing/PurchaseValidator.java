/*
 * Asks the app server to validate a Google Play purchase and reports the outcome through a
 * listener. validatePurchase wraps the sku and token in a length-delimited protobuf request.
 * buildHttpRequest turns it into a POST and adds an Authorization header, fetched asynchronously,
 * when a Firebase user is signed in. sendValidationRequest enqueues the call on OkHttp and parses
 * a length-delimited response. Serialization errors, header-task failures, network failures and
 * non-success statuses are all reported through onPurchaseValidationError; the OkHttp callbacks
 * run on OkHttp's background threads.
 */
package com.obbevio.logbook.billing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.R;
import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.Assert;
import com.obbevio.logbook.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PurchaseValidator {

    private static final boolean LOGV = false;

    /**
     * Resolved against the server base by NetworkUtil.buildServerUrl.
     */
    private static final String URL_PATH = "v1/validateGooglePlayPurchase";

    private static HttpUrl buildServerUrl(Context context) {
        return NetworkUtil.buildServerUrl(context, URL_PATH);
    }

    /**
     * A successful HTTP response is delivered as the parsed protobuf message; the error callbacks
     * receive an exception message or a localized HTTP status message.
     */
    interface PurchaseValidationListener {
        void onPurchaseValidationResponse(Protos.ValidateGooglePlayPurchaseResponse resp);
        void onPurchaseValidationError(String errorMessage);
    }

    public void validatePurchase(Context context, String productId, String purchaseToken,
                                 PurchaseValidationListener listener) {
        // Only Google Play products may be validated through this endpoint.
        Assert.isTrue(new LogbookProduct(productId).isFromGooglePlay());
        Protos.ValidateGooglePlayPurchaseRequest validationRequest = Protos
            .ValidateGooglePlayPurchaseRequest.newBuilder()
            .setSku(productId)
            .setToken(purchaseToken)
            .build();
        try {
            // The request is sent only once the header task succeeds. A failed task, such as a
            // failed token fetch, goes straight to the error callback.
            buildHttpRequest(context, validationRequest).addOnSuccessListener(req -> {
                sendValidationRequest(context, productId, req, listener);
            }).addOnFailureListener(e -> {
                listener.onPurchaseValidationError(e.getMessage());
            });
        } catch (IOException e) {
            // Thrown by buildHttpRequest while writing the request bytes, before any network
            // activity.
            listener.onPurchaseValidationError(e.getMessage());
        }
    }

    private void sendValidationRequest(Context context, String productId, Request request,
                                       PurchaseValidationListener listener) {
        // A new client is built for each validation request.
        OkHttpClient client = NetworkUtil.buildHttpClient();
        long requestTime = System.nanoTime();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onPurchaseValidationError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    try {
                        // The response uses the same length-prefixed framing as the request. The
                        // finally block closes the body even if parsing or the listener throws.
                        Protos.ValidateGooglePlayPurchaseResponse resp = Protos.ValidateGooglePlayPurchaseResponse.parseDelimitedFrom(body.byteStream());
                        listener.onPurchaseValidationResponse(resp);
                    } finally {
                        body.close();
                    }
                } else {
                    Log.w("Purchase validation returned error response: %d %s",
                        response.code(), response.message());
                    // The user-facing message comes from a string resource formatted with the HTTP
                    // status code, while the log keeps the server's status message.
                    listener.onPurchaseValidationError(
                        context.getString(R.string.sync_http_error, response.code()));
                }
            }
        });
    }

    /**
     * Serializes the request synchronously; only attaching the auth header is asynchronous, so the
     * returned Task is either already complete or waits for the token.
     */
    private Task<Request> buildHttpRequest(Context context,
                                           Protos.ValidateGooglePlayPurchaseRequest request)
        throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // writeDelimitedTo prefixes the message with its varint length, matching the
        // parseDelimitedFrom used on the response.
        request.writeDelimitedTo(data);
        data.close();

        RequestBody body = RequestBody.create(NetworkUtil.BINARY_PROTO_CONTENT_TYPE,
            data.toByteArray());
        Request.Builder builder = new Request.Builder()
            .url(buildServerUrl(context))
            .addHeader("User-Agent", NetworkUtil.getUserAgent())
            .post(body);

        // Without a signed-in user the request goes out unauthenticated.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            return NetworkUtil.getAuthorizationHeaderTask(user).continueWith(task -> {
                // If the header task failed, getResult throws and the continued task fails, which
                // reaches validatePurchase's failure listener.
                String authHeader = Assert.notNull(task.getResult());
                return builder.addHeader("Authorization", authHeader).build();
            });
        } else {
            return Tasks.forResult(builder.build());
        }
    }

}
