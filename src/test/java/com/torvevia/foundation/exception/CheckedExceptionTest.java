/*
 * Checks that CEException formats its message from a resource bundle chosen by locale, substitutes
 * parameters into {0}, falls back to the key when the bundle lacks it, and includes the cause in
 * the detail message. The exception receives the bundle's base name and a class loader, and uses
 * them to find the nested bundle classes below.
 */
package com.torvevia.foundation.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.celib.exception.CEException;

import java.util.ListResourceBundle;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The localized messages of the SDK's exceptions, which keep them in a CheckedException.
 */
class CheckedExceptionTest {

    /**
     * The base bundle, found under the BUNDLE name; the English request falls back to it.
     */
    public static class Resources extends ListResourceBundle {

        @Override
        protected Object[][] getContents() {
            return new Object[][] { { "DocumentNotFound", "Unable to find document {0} in the CMS" } };
        }
    }

    /**
     * Found for Locale.FRENCH because its name is the base name with the _fr suffix.
     */
    public static class Resources_fr extends ListResourceBundle {

        @Override
        protected Object[][] getContents() {
            return new Object[][] { { "DocumentNotFound", "Document {0} introuvable" } };
        }
    }

    /**
     * Nested classes have binary names with a $, so the base name is the outer class name plus
     * "$Resources".
     */
    private static final String BUNDLE = CheckedExceptionTest.class.getName() + "$Resources";

    @Test
    void messageComesFromTheBundleOfTheLocaleWithTheParameters() {
        CEException e = new CEException(BUNDLE, "DocumentNotFound", "45000", new String[] { "Sales" }, null,
                CheckedExceptionTest.class.getClassLoader());
        Locale defaultLocale = Locale.getDefault();
        // No _en bundle exists, so the English lookup falls back through the default locale's
        // candidates. Setting the default to English keeps a French default from being picked
        // before the base bundle.
        Locale.setDefault(Locale.ENGLISH);
        try {
            assertEquals("Unable to find document Sales in the CMS", e.getMessage(Locale.ENGLISH));
            assertEquals("Document Sales introuvable", e.getMessage(Locale.FRENCH));
            assertEquals("45000", e.getErrorCodeString());
        } finally {
            Locale.setDefault(defaultLocale);
        }
    }

    @Test
    void detailNamesTheCauseAndAMissingKeyStandsForItself() {
        CEException e = new CEException(BUNDLE, "NoSuchKey", "1", new String[0], new IllegalStateException("closed"),
                CheckedExceptionTest.class.getClassLoader());

        // With no such key in the bundle, the message is the key itself.
        assertEquals("NoSuchKey", e.getMessage(Locale.ENGLISH));
        // The detail message ends with the cause's toString, that is, its class name and message.
        assertTrue(e.getDetailMessage(Locale.ENGLISH).endsWith("java.lang.IllegalStateException: closed"));
    }
}
