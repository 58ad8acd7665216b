package com.torvevia.semanticlayer.qt;

/**
 * An error of the query technique of the semantic layer, which throws it (it is not here), with its
 * status.
 */
public class QTException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The status of a query: its code, such as "WIS 00013".
     */
    public static class Status {

        private final String code;

        public Status(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    private final Status status;

    public QTException(Status status) {
        super(status.getCode());
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
