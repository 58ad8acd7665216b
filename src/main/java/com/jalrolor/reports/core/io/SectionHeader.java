/*
 * A section header holding a single public code.
 */
package com.jalrolor.reports.core.io;

public class SectionHeader {
    public int code;
}
