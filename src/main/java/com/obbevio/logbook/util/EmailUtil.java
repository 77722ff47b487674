package com.obbevio.logbook.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obbevio.logbook.R;

/** Opens the user's e-mail app. */
public final class EmailUtil {
    private EmailUtil() {
    }

    /** Starts an e-mail to the app's feedback address. */
    public static void sendFeedback(Activity activity) {
        // ACTION_SENDTO with a mailto: URI offers only apps that handle e-mail addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject));
        // The chooser asks each time rather than using a default app.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_feedback)));
    }
}
