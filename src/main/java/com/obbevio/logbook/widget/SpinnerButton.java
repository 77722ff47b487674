package com.obbevio.logbook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows the selected item, or its hint while none is selected. A click opens a list
 * of the items to pick from; a pick made there is reported to the listener.
 */
public class SpinnerButton extends Button {

    public interface Listener {
        void onSpinnerButtonItemSelected(SpinnerButton button, int position, String item);
    }

    private String[] mItems = new String[0];
    /**
     * -1 means no selection. Any other value is a valid index into mItems.
     */
    private int mSelectedItemPos = -1;
    private Listener mListener;

    public SpinnerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showItems());
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Replaces the items; the selection is cleared.
     */
    public void setItems(String[] items) {
        // Clearing the selection also sets the text to null, so the hint shows.
        mItems = items;
        setSelectedItemPos(-1);
    }

    public boolean isItemSelected() {
        return mSelectedItemPos >= 0;
    }

    /**
     * The index of the selected item, or -1 when none is selected.
     */
    public int getSelectedItemPos() {
        return mSelectedItemPos;
    }

    /**
     * Selects the item at the index; -1 or any index outside the items clears the selection.
     */
    public void setSelectedItemPos(int pos) {
        mSelectedItemPos = pos >= 0 && pos < mItems.length ? pos : -1;
        // Null text lets the hint show.
        setText(isItemSelected() ? mItems[mSelectedItemPos] : null);
    }

    /**
     * The selected item, or null when none is selected.
     */
    public String getSelectedItem() {
        return isItemSelected() ? mItems[mSelectedItemPos] : null;
    }

    /**
     * Selects the first item equal to the given one; null or an item not in the list clears the
     * selection.
     */
    public void setSelectedItem(String item) {
        int pos = -1;
        for (int i = 0; i < mItems.length; i++) {
            // Only the first match counts, so with duplicates the earlier index wins.
            if (mItems[i].equals(item)) {
                pos = i;
                break;
            }
        }
        setSelectedItemPos(pos);
    }

    private void showItems() {
        // A checked position of -1 shows the list with nothing checked. The dialog title is the
        // hint.
        new AlertDialog.Builder(getContext())
                .setTitle(getHint())
                .setSingleChoiceItems(mItems, mSelectedItemPos, (dialog, which) -> {
                    // The dialog closes on the first tap, and the selection changes before the
                    // listener hears of it, so getSelectedItem() already returns the pick.
                    dialog.dismiss();
                    setSelectedItemPos(which);
                    // Only picks made in the dialog are reported; setSelectedItemPos and
                    // setSelectedItem stay silent.
                    if (mListener != null) {
                        mListener.onSpinnerButtonItemSelected(this, which, mItems[which]);
                    }
                })
                .show();
    }
}
