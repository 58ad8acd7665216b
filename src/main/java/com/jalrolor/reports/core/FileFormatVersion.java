package com.jalrolor.reports.core;

public class FileFormatVersion {
    private int major;
    private int minor;
    private int revision;
    public static final FileFormatVersion DEFAULT = new FileFormatVersion(0, 0, 0);

    public FileFormatVersion(int major, int minor, int revision) {
        this.major = major;
        this.minor = minor;
        this.revision = revision;
    }

    public int getMajor() {
        return 0;
    }

    public int getMinor() {
        return 0;
    }

    public Object getRevision() {
        return null;
    }

    public int compareTo(FileFormatVersion fileFormatVersion) {
        return 0;
    }
}
