/*
 * Builds a new PopupMenu on each showMenu call and passes the clicked item's id back with this
 * helper, so one listener can tell several helpers apart.
 */
package com.obbevio.logbook.widget;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Shows a popup menu of plain strings at an anchor view; each item's id is its index.
 */
public class PopupMenuHelper {

    public interface Listener {
        void onPopupMenuItemSelected(PopupMenuHelper helper, int itemId);
    }

    private final View mAnchor;
    private final Listener mListener;

    public PopupMenuHelper(View anchor, Listener listener) {
        mAnchor = anchor;
        mListener = listener;
    }

    public void showMenu(String... items) {
        PopupMenu popup = new PopupMenu(mAnchor.getContext(), mAnchor);
        for (int i = 0; i < items.length; i++) {
            // The id and the order are both the index, so items appear in the order given, and id
            // 2 means items[2].
            popup.getMenu().add(Menu.NONE, i, i, items[i]);
        }
        popup.setOnMenuItemClickListener(item -> {
            mListener.onPopupMenuItemSelected(this, item.getItemId());
            return true;
        });
        popup.show();
    }
}
