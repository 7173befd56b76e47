/*
 * Gives every request a shared base object and encodes request text for sending. toBase64 takes
 * the text's UTF-8 bytes and returns standard Base64 on a single line, because NO_WRAP leaves out
 * line breaks.
 */
package com.example.util;

import android.util.Base64;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The base of every request body: the Gson tree of an instance, to which each caller adds its
 * method_name and fields.
 */
public class API implements Serializable {

    private static final long serialVersionUID = 1L;

    public static String toBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
