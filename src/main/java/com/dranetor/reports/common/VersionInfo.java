/*
 * An immutable version of three integers compared field by field; equals goes through compareTo
 * and hashCode uses the same three fields, so equal versions hash alike.
 */
package com.dranetor.reports.common;

/**
 * A version number: major, minor and letter (the build).
 */
public class VersionInfo implements Comparable<VersionInfo>
{
    private final int major;
    private final int minor;
    private final int letter;

    public VersionInfo(int major, int minor)
    {
        // Letter 0, so 11.5 equals 11.5.0.
        this(major, minor, 0);
    }

    public VersionInfo(int major, int minor, int letter)
    {
        this.major = major;
        this.minor = minor;
        this.letter = letter;
    }

    public int getMajor()
    {
        return this.major;
    }

    public int getMinor()
    {
        return this.minor;
    }

    public int getLetter()
    {
        return this.letter;
    }

    public int compareTo(VersionInfo other)
    {
        // Compares numbers, not text: 1.2 sorts before 1.10 because 2 is less than 10.
        if (this.major != other.major)
        {
            return this.major < other.major ? -1 : 1;
        }
        if (this.minor != other.minor)
        {
            return this.minor < other.minor ? -1 : 1;
        }
        // Integer.compare avoids the overflow that a subtraction could give with extreme letters.
        return Integer.compare(this.letter, other.letter);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof VersionInfo && compareTo((VersionInfo) o) == 0;
    }

    @Override
    public int hashCode()
    {
        return (this.major * 31 + this.minor) * 31 + this.letter;
    }

    @Override
    public String toString()
    {
        // Always three parts: new VersionInfo(11, 5) prints 11.5.0.
        return this.major + "." + this.minor + "." + this.letter;
    }
}
