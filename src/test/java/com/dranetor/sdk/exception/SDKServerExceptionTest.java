/*
 * Builds server error records by hand and maps them with SDKException.map. The tests check the
 * exception class picked by the error code, the message text rendered from the message tree, and
 * the language chosen from a packed text by the caller's locale.
 */
package com.dranetor.sdk.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.WireOb2Packer;
import com.dranetor.enterprise.ocaframework.idl.OCA.message_id;
import com.dranetor.enterprise.ocaframework.idl.OCA.message_union;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A server's error reaches the caller as text: its message tree is written out message by message,
 * with each message's arguments, and a packed multilingual text in the caller's language.
 */
class SDKServerExceptionTest {

    /**
     * A node that opens a numbered message; the second number says how many of the following nodes
     * are its arguments.
     */
    private static message_union id(int msgId, int arguments) {
        message_union node = new message_union();
        node.msgId(new message_id(msgId, arguments));
        return node;
    }

    /**
     * A plain text node, used either as an argument or as a message of its own.
     */
    private static message_union text(String value) {
        message_union node = new message_union();
        node.msgString(value);
        return node;
    }

    @Test
    void theMessageTreeIsWrittenWithItsArguments() {
        // 9001 takes two arguments, the text and the nested 9002 message, which takes the next
        // text in turn. The last text then stands alone as a new message on its own line.
        oca_abuse abuse = new oca_abuse(10510, new message_union[] {
                id(9001, 2), text("Sales.rpt"), id(9002, 1), text("cmsA"), text("then this") }, "timed out", null);
        SDKException mapped = SDKException.map(abuse);

        assertEquals(SDKServerException.class, mapped.getClass());
        assertEquals(10510, ((SDKServerException) mapped).getErrorCode());
        assertEquals("Server message 9001: Sales.rpt Server message 9002: cmsA  \nthen this\n", mapped.getMessage(Locale.ENGLISH));
        // The third value of the error record is appended after the message as the details.
        assertTrue(mapped.getDetailMessage(Locale.ENGLISH).endsWith("then this\n\nDetails: timed out\n"));

        // Code 10523 maps to a dedicated subclass even when there are no messages.
        assertTrue(SDKException.map(new oca_abuse(10523, new message_union[0], null, null))
                instanceof SDKServerException.UnknownTrustedAuthUserException);
    }

    @Test
    void aPackedTextIsReadInTheCallersLanguage() {
        PropertyBag texts = new PropertyBag();
        texts.setProperty("fr", "Le rapport est introuvable.");
        texts.setProperty("en", "The report cannot be found.");
        // The packer's output loses its first two characters and gets the fixed prefix in front
        // before it is sent as a text node.
        String packed = "*!)#3^9$3:" + new WireOb2Packer().pack(texts, 0, 0, true).substring(2);
        SDKException mapped = SDKException.map(new oca_abuse(10511, new message_union[] { text(packed) }, null, null));

        // The entry for the matching locale is returned, ending with a newline like the other
        // messages.
        assertEquals("Le rapport est introuvable.\n", mapped.getMessage(Locale.FRENCH));
        assertEquals("The report cannot be found.\n", mapped.getMessage(Locale.ENGLISH));
    }
}
