/*
 * Holds the two results of a blob upload, a numeric descriptor and a string ID, set and read
 * through plain accessors.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

public final class UploadBlobResponse {
    /**
     * Reads as -1 until setBlobDescriptor is called.
     */
    private int blobDescriptor = -1;
    private String blobId;

    public int getBlobDescriptor() {
        return blobDescriptor;
    }

    public final String getBlobId() {
        return this.blobId;
    }

    public void setBlobDescriptor(final int blobDescriptor) {
        this.blobDescriptor = blobDescriptor;
    }

    public void setBlobId(final String blobId) {
        this.blobId = blobId;
    }
}
