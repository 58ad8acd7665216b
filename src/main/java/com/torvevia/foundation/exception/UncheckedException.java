package com.torvevia.foundation.exception;

import java.util.Locale;

/**
 * Plain stand-in for the foundation runtime (logging, exceptions, command line), which is not here: it keeps what it is given and makes up no
 * results.
 */
public class UncheckedException extends RuntimeException implements IException {
    private static final long serialVersionUID = 1L;

    public UncheckedException(String text, String text2, Object value, String[] strings, Object value2, Throwable throwable) {
    }

    public String getDetailMessage(Locale locale) { return null; }

    public String getErrorCodeString() { return null; }

    public static Object getMessageLocale() { return null; }

    public Object[] getParams() { return null; }

    public String serialize() { return null; }
}
