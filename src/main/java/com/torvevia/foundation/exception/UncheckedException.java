package com.torvevia.foundation.exception;

import java.util.Locale;

/**
 * An unchecked exception whose message a resource bundle holds, in each locale, with parameters.
 */
public class UncheckedException extends RuntimeException implements IException {

    private static final long serialVersionUID = 1L;

    private final String resourceID;

    private final String locID;

    private final Object errorCode;

    private final String[] params;

    private final transient ClassLoader classLoader;

    /**
     * @param resourceID the bundle of the messages
     * @param locID the key of the message in the bundle
     * @param errorCode the error code, or null
     * @param params the parameters of the message
     * @param classLoader the loader that finds the bundle, or null
     */
    public UncheckedException(String resourceID, String locID, Object errorCode, String[] params, ClassLoader classLoader, Throwable cause) {
        super(locID, cause);
        this.resourceID = resourceID;
        this.locID = locID;
        this.errorCode = errorCode;
        this.params = params;
        this.classLoader = classLoader;
    }

    /**
     * @return the locale that messages are given in when none is asked for: the default locale
     */
    public static Locale getMessageLocale() {
        return Locale.getDefault();
    }

    public String getMessage(Locale locale) {
        return ExceptionMessages.message(resourceID, locID, params, classLoader, locale == null ? getMessageLocale() : locale);
    }

    @Override
    public String getMessage() {
        return getMessage(getMessageLocale());
    }

    public String getDetailMessage(Locale locale) {
        return ExceptionMessages.detail(getMessage(locale), getCause());
    }

    public String getErrorCodeString() {
        return errorCode == null ? "" : errorCode.toString();
    }

    public Object[] getParams() {
        return params;
    }

    public String serialize() {
        return ExceptionMessages.serialize(resourceID, locID, params);
    }
}
