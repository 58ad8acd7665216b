/*
 * Three readAll overloads, all static. The compiler picks one from the static type of the stream
 * argument, with the general InputStream form as the fallback.
 */
package com.jalrolor.reports.common.streams;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class StreamUtils {
    public static byte[] readAll(InputStream z) {
        return null;
    }

    public static byte[] readAll(ByteArrayInputStream byteArrayInputStream) {
        return null;
    }

    public static byte[] readAll(FileInputStream shockwaveFile) {
        return null;
    }
}
