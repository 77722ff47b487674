package com.obbevio.logbook.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Helpers for menus and the keyboard. */
public final class UiUtil {
    private UiUtil() {
    }

    /**
     * Makes the titles of the menu's items white where they show in the dark action bar. Only the
     * condensed title is coloured: the action bar shows that one, while the overflow list, which
     * has a light background, shows the plain title and so keeps its dark text. A null menu is
     * left alone.
     */
    public static void fixMenuTextColor(Menu menu) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            CharSequence title = item.getTitleCondensed();
            // Items without a condensed title are left as they are.
            if (title != null) {
                SpannableString white = new SpannableString(title);
                // The span covers the whole title, from 0 to its length.
                white.setSpan(new ForegroundColorSpan(Color.WHITE), 0, white.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                item.setTitleCondensed(white);
            }
        }
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void hideKeyboard(View view) {
        // A view not attached to a window has no token, and then nothing is hidden.
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard whether the user opened it or it opened implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
