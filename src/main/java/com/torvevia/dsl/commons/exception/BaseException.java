package com.torvevia.dsl.commons.exception;

/**
 * An error of the semantic layer services, which throw it (they are not here), with the key of its
 * message.
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    private final MessageKey messageKey;

    public BaseException(MessageKey messageKey, Throwable cause) {
        super(messageKey.getMessageBundleKey(), cause);
        this.messageKey = messageKey;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }
}
