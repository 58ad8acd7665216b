package com.torvevia.dsl.commons.exception;

/**
 * The key of the message of a semantic layer error in its resource bundle.
 */
public class MessageKey {

    private final String messageBundleKey;

    public MessageKey(String messageBundleKey) {
        this.messageBundleKey = messageBundleKey;
    }

    public String getMessageBundleKey() {
        return messageBundleKey;
    }
}
