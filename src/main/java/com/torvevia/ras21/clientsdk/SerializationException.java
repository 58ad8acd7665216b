package com.torvevia.ras21.clientsdk;

/**
 * Thrown when an object that the report application server sent cannot be read.
 */
public class SerializationException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    private final String errorCode;

    private final String detail;

    /**
     * @param message the localized message
     * @param errorCode the error's code, such as RASLIB9019
     * @param detail what went wrong, for the log
     */
    public SerializationException(int code, String message, String errorCode, String detail) {
        super(message);
        this.code = code;
        this.errorCode = errorCode;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getDetail() {
        return detail;
    }
}
