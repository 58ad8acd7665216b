package com.torvevia.sdk.core.server.internal.blob;

/**
 * State of an upload after a chunk: more chunks follow, it ends, or it is cancelled.
 */
public enum UploadBlobState {
    PROGRESS, END, CANCEL;
}
