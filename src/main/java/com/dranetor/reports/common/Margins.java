/*
 * Holds left, right, top and bottom margins in twips, all 0 from the no-argument constructor; Load
 * reads the four values from an archive, and equality and hashing compare all four.
 */
package com.dranetor.reports.common;

import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.ArchiveException;

/**
 * The four margins of a page or an object, in twips.
 */
public class Margins
{
    private int left;
    private int right;
    private int top;
    private int bottom;

    public Margins()
    {
    }

    public Margins(int left, int right, int top, int bottom)
    {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public int getLeft()
    {
        return this.left;
    }

    public int getRight()
    {
        return this.right;
    }

    public int getTop()
    {
        return this.top;
    }

    public int getBottom()
    {
        return this.bottom;
    }

    /** The left and right margins together. */
    public int getWidth()
    {
        // Example: left 720 and right 360 give 1080 twips of horizontal space taken.
        return this.left + this.right;
    }

    /** The top and bottom margins together. */
    public int getHeight()
    {
        return this.top + this.bottom;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Margins))
        {
            return false;
        }
        Margins that = (Margins) o;
        return this.left == that.left && this.right == that.right && this.top == that.top
               && this.bottom == that.bottom;
    }

    @Override
    public int hashCode()
    {
        // Combines the four in a fixed order, so swapped values hash apart: left 1 right 2 gives
        // 33 and left 2 right 1 gives 63 before the top and bottom steps.
        return ((31 * this.left + this.right) * 31 + this.top) * 31 + this.bottom;
    }

    public static Margins Load(IInputArchive archive) throws ArchiveException
    {
        // The archive must hold four 32-bit ints in left, right, top, bottom order; reading them
        // in another order would swap margins without any error.
        int left = archive.loadInt32();
        int right = archive.loadInt32();
        int top = archive.loadInt32();
        int bottom = archive.loadInt32();
        return new Margins(left, right, top, bottom);
    }
}
