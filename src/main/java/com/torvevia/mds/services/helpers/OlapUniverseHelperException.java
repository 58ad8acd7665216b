package com.torvevia.mds.services.helpers;

import com.torvevia.dsl.commons.exception.MessageKey;

/**
 * An error of the OLAP universe helpers of the multidimensional (OLAP) services, which throw it (they
 * are not here). Unchecked: the semantic layer reports its failures as runtime exceptions, and its
 * callers catch this one around calls that declare nothing.
 */
public class OlapUniverseHelperException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public OlapUniverseHelperException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The OLAP source could not be reached; its message key tells why.
     */
    public static class ConnectionToOlapSourceFailedException extends OlapUniverseHelperException {

        private static final long serialVersionUID = 1L;

        private final MessageKey messageKey;

        public ConnectionToOlapSourceFailedException(MessageKey messageKey, Throwable cause) {
            super(messageKey.getMessageBundleKey(), cause);
            this.messageKey = messageKey;
        }

        public MessageKey getMessageKey() {
            return messageKey;
        }
    }
}
