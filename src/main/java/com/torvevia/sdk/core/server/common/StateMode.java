package com.torvevia.sdk.core.server.common;

/**
 * How a server keeps a document's state.
 */
public enum StateMode {
    MEMORY, PERSISTENT, FORCEPERSISTENT;
}
