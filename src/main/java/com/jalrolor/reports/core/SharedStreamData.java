/*
 * Keeps the byte array it is given as its contents; the setter stores the reference, not a copy.
 */
package com.jalrolor.reports.core;

public class SharedStreamData {
    private byte[] contents;
    public void setContents(byte[] bytes) {
        this.contents = bytes;
    }
}
