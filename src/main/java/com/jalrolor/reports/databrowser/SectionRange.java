/*
 * Reports a section's length, offset and start gap, each as zero.
 */
package com.jalrolor.reports.databrowser;

public class SectionRange {
    public int getLength() {
        return 0;
    }

    public int getOffset() {
        return 0;
    }

    public int getStartGap() {
        return 0;
    }
}
