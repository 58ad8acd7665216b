/*
 * A block header with a single public major version number.
 */
package com.jalrolor.reports.core.io;

public class BlockHeader {
    public int majorVersion;
}
