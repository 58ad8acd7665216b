package com.torvevia.foundation.exception;

import java.util.Locale;

public class UncheckedException extends RuntimeException implements IException {
    private static final long serialVersionUID = 1L;

    public UncheckedException(String text, String text2, Object value, String[] strings, Object value2, Throwable throwable) {
    }

    public String getDetailMessage(Locale locale) { return null; } // TODO(decl)

    public String getErrorCodeString() { return null; } // TODO(decl)

    public static Object getMessageLocale() { return null; } // TODO(?ARG)

    public Object[] getParams() { return null; } // TODO(decl)

    public String serialize() { return null; } // TODO(decl)
}
