package com.obbevio.logbook.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A WHERE clause with its "?" arguments, as SQLiteDatabase.query and ContentResolver.query take
 * them. Instances do not change; and() and or() build new ones.
 */
public final class SqlSelection {
    public final String selection;
    /**
     * with() keeps the caller's varargs array as given.
     */
    public final String[] selectionArgs;

    private SqlSelection(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public static SqlSelection with(String selection, String... selectionArgs) {
        return new SqlSelection(selection, selectionArgs);
    }

    /** Any of the selections; with none, "0", which matches no row. */
    public static SqlSelection or(SqlSelection... selections) {
        if (selections.length == 0) {
            // SQLite reads "0" as false, so no row matches; the empty argument array keeps the "?"
            // count at zero.
            return new SqlSelection("0", new String[0]);
        }
        StringBuilder buf = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (SqlSelection s : selections) {
            // Each part is bracketed so an AND or OR inside one cannot bind across the OR between
            // parts.
            Util.appendAfterDelimiter(buf, "(" + s.selection + ")", " OR ");
            // Arguments are appended in the same order as their clauses, so each "?" keeps its
            // value.
            args.addAll(Arrays.asList(s.selectionArgs));
        }
        return new SqlSelection(buf.toString(), args.toArray(new String[0]));
    }

    /** This selection and another one, whose arguments follow this one's. */
    public SqlSelection and(String selection, String... selectionArgs) {
        // copyOf pads with nulls to the new length, and arraycopy fills that tail: [a] and [b, c]
        // give [a, b, c].
        String[] args = Arrays.copyOf(this.selectionArgs, this.selectionArgs.length + selectionArgs.length);
        System.arraycopy(selectionArgs, 0, args, this.selectionArgs.length, selectionArgs.length);
        return new SqlSelection("(" + this.selection + ") AND (" + selection + ")", args);
    }
}
