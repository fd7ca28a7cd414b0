/*
 * Maps native status codes to short names in a static table filled once at class load;
 * getCodeMessage falls back to "UNKNOWN CODE" plus the number for unmapped codes such as -8.
 */
package net.landevan.ccm.util;

import android.util.SparseArray;

public class NativeCodes {

    public static SparseArray<String> messages;
    static {
        messages = new SparseArray<String>();
        messages.append(0, "OK");
        messages.append(-1, "INPUT_ERROR");
        messages.append(-2, "OUTPUT_ERROR");
        messages.append(-3, "MALLOC_ERROR");
        messages.append(-4, "IVLENGTH_ERROR");
        messages.append(-5, "TAGLENGTH_ERROR");
        messages.append(-6, "INVALIDTAG_ERROR");
        messages.append(-7, "WRITE_ERROR");
        messages.append(-10, "CANCELLED_BY_USER");
    }

    public static String getCodeMessage(int code) {
        return messages.get(code, "UNKNOWN CODE " + code);
    }
}
