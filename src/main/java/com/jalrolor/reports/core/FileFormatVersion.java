/*
 * Holds a three-part format version and orders versions against each other. It also offers a
 * shared default of 12.0.0.
 */
package com.jalrolor.reports.core;

/**
 * The version of a document's saved data format: major, minor and revision, compared in that order.
 */
public class FileFormatVersion {
    private int major;
    private int minor;
    private int revision;
    /**
     * A shared instance; the class offers no setters, so it cannot be changed through this class.
     */
    public static final FileFormatVersion DEFAULT = new FileFormatVersion(12, 0, 0);

    public FileFormatVersion(int major, int minor, int revision) {
        this.major = major;
        this.minor = minor;
        this.revision = revision;
    }

    public int getMajor() {
        return this.major;
    }

    public int getMinor() {
        return this.minor;
    }

    public int getRevision() {
        return this.revision;
    }

    /**
     * Returns a negative, zero or positive value. For example, 12.1.0 against 12.0.5 differs at
     * minor and returns a positive value without looking at the revision. Integer.compare avoids
     * the overflow that subtraction could cause.
     */
    public int compareTo(FileFormatVersion fileFormatVersion) {
        if (this.major != fileFormatVersion.major) {
            return Integer.compare(this.major, fileFormatVersion.major);
        }
        if (this.minor != fileFormatVersion.minor) {
            return Integer.compare(this.minor, fileFormatVersion.minor);
        }
        return Integer.compare(this.revision, fileFormatVersion.revision);
    }
}
