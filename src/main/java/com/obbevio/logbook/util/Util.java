package com.obbevio.logbook.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;
import java.util.Objects;

/** General helpers: strings, decimals, hashes and streams. */
public final class Util {
    private static final int BUFFER_SIZE = 8192;

    private Util() {
    }

    /** Returns "" for null, so a missing value can go where a string is required. */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Returns null for null or "", so an empty value reads as "no value". */
    public static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    /** Appends s, preceded by the delimiter unless the buffer is still empty. */
    public static void appendAfterDelimiter(StringBuilder buf, String s, String delimiter) {
        // Tests the buffer, not a first flag: if every earlier append was "", no delimiter comes
        // before s.
        if (buf.length() > 0) {
            buf.append(delimiter);
        }
        buf.append(s);
    }

    /** Appends s, preceded by ", " unless the buffer is still empty. */
    public static void appendAfterComma(StringBuilder buf, String s) {
        appendAfterDelimiter(buf, s, ", ");
    }

    /**
     * Upper-cases the first letter of each word and lower-cases the rest, so "SAN JOSE DEL CABO"
     * reads "San Jose Del Cabo". Words start after a space or a hyphen. Null gives null.
     */
    public static String capitalizeWords(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder(s.length());
        boolean startOfWord = true;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            buf.append(startOfWord ? Character.toUpperCase(c) : Character.toLowerCase(c));
            // Only a space or hyphen starts a word: "jean-luc o'neil" gives "Jean-Luc O'neil".
            startOfWord = Character.isWhitespace(c) || c == '-';
        }
        return buf.toString();
    }

    /**
     * Reads a decimal typed by the user, with either "." or the locale's decimal separator. Text
     * that is not (yet) a number, such as "" or "-" while typing, reads as zero.
     */
    public static BigDecimal parseDecimal(String s) {
        // The default locale's separator is read on each call. In a comma locale "1,5" and "1.5"
        // both read 1.5, while "1.234,5" reads zero. A null string throws NullPointerException.
        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        try {
            return new BigDecimal(s.trim().replace(separator, '.'));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Writes a decimal without trailing zeros or exponent, with the locale's decimal separator. */
    public static String formatDecimal(BigDecimal value) {
        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        // stripTrailingZeros turns 100 into 1E+2, and toPlainString writes it back as "100".
        String s = value.stripTrailingZeros().toPlainString();
        return s.replace('.', separator);
    }

    /** The hint of an empty decimal field: "0.0", with the locale's decimal separator. */
    public static String getDecimalHintText() {
        return "0" + DecimalFormatSymbols.getInstance().getDecimalSeparator() + "0";
    }

    /** The time since a System.nanoTime() reading, for the log, e.g. "12 ms". */
    public static String formatElapsedMillisSince(long startNanos) {
        // Integer division drops the fraction, so 1.9 ms shows as "1 ms".
        long millis = (System.nanoTime() - startNanos) / 1000000L;
        return String.format(Locale.US, "%d ms", millis);
    }

    /** The SHA-256 of the string's UTF-8 bytes, as 64 lower-case hex digits. */
    public static String sha256(String s) {
        byte[] hash = sha256Bytes(s);
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // b & 0xff turns byte -1 into 255, written "ff".
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The SHA-256 of the string's UTF-8 bytes (32 bytes). */
    public static byte[] sha256Bytes(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android platform has SHA-256.
            throw new AssertionError(e);
        }
    }

    /** Copies the rest of the input to the output; neither stream is closed. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        // read answers -1 only at the end of the stream; it blocks until data comes.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }

    /** Reads the rest of the stream as UTF-8 text, then closes it. */
    public static String readTextFile(InputStream in) throws IOException {
        return readTextFile(in, true);
    }

    /**
     * Reads the rest of the stream as UTF-8 text. With close false the stream stays open, so a
     * ZipInputStream can go on to its next entry.
     */
    public static String readTextFile(InputStream in, boolean close) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Decoding waits for all the bytes, so a multi-byte character split across two buffer
            // reads stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // In finally, so the stream is closed even when reading fails.
            if (close) {
                in.close();
            }
        }
    }

    /** Writes the rest of the input to the file, replacing it; the input is not closed. */
    public static void writeFile(File file, InputStream in) throws IOException {
        // The output is closed even when copying fails, which leaves a partial file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
    }

    /** The device's Settings.Secure.ANDROID_ID. */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Since Android 8 the value differs per app signing key and user, and a factory reset
        // changes it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The items' strings, in iteration order, joined by the delimiter. */
    public static String join(Collection<?> items, String delimiter) {
        StringBuilder buf = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            // A first flag rather than the buffer length, so an empty first item still gets its
            // delimiter: "", "a" with "," gives ",a".
            if (!first) {
                buf.append(delimiter);
            }
            // A null item is written as "null".
            buf.append(item);
            first = false;
        }
        return buf.toString();
    }

    /** The index of the first element equal to the value (null matches null), or -1. */
    public static int findValueInArray(String value, String[] array) {
        // A null array throws NullPointerException; arrayContains checks for it first.
        for (int i = 0; i < array.length; i++) {
            if (Objects.equals(value, array[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the array holds the value; a null array holds nothing. */
    public static boolean arrayContains(String value, String[] array) {
        return array != null && findValueInArray(value, array) != -1;
    }
}
