package com.torvevia.rebean.wi.impl.viewing.views.html;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.net.QuotedPrintableCodec;

/**
 * Encodes the text of MHTML parts as quoted-printable UTF-8, in lines of at most 76 characters.
 */
public final class QPEncoder {

    private QPEncoder() {
    }

    public static String encode(String text) {
        byte[] encoded = QuotedPrintableCodec.encodeQuotedPrintable(null, text.getBytes(StandardCharsets.UTF_8), true);
        return new String(encoded, StandardCharsets.US_ASCII);
    }
}
