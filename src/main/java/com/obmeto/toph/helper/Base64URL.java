/*
 * Wraps Android's Base64 with one fixed flag set (URL-safe alphabet, no '=' padding, no line
 * breaks), so every encode and decode here uses the same format; the String overload encodes the
 * text's UTF-8 bytes.
 */
package com.obmeto.toph.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/*
Промежуточный враппер для Base64: режим URL_SAFE без паддинга и без переносов строк.
*/
public class Base64URL {

    public static String encodeToString(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
    public static String encodeToString(byte[] value) {
        return Base64.encodeToString(value, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
    public static String decodeToString(String value) {
        return new String(decode(value));
    }
}
