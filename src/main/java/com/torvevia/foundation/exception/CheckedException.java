package com.torvevia.foundation.exception;

import com.dranetor.celib.exception.CEException;
import java.util.Locale;

public class CheckedException extends Exception implements IException {
    private static final long serialVersionUID = 1L;

    public CheckedException(String text, String text2, Object value, String[] strings, Object value2, Throwable throwable) {
    }

    public CheckedException(String text, String text2, Object value, String[] strings, CEException cEException, Object value2, Throwable throwable) {
    }

    public String getDetailMessage(Locale locale) { return null; } // TODO(decl)

    public String getErrorCodeString() { return null; } // TODO(decl)

    public static Object getMessageLocale() { return null; } // TODO(?ARG)

    public Object[] getParams() { return null; } // TODO(decl)

    public String serialize() { return null; } // TODO(decl)
}
