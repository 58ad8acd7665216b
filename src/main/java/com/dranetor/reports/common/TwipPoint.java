/*
 * A mutable point in twips with public x and y. The offset methods leave this point as it is and
 * return a new one. A point goes through an archive as two 32-bit integers, x then y, in the same
 * order for Load and store.
 */
package com.dranetor.reports.common;

import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.ArchiveException;

/**
 * A point in twips.
 */
public class TwipPoint
{
    /**
     * Shared by every user, and its fields are public, so a write to them is seen everywhere it is
     * used.
     */
    public static final TwipPoint ZERO_POSITION = new TwipPoint(0, 0);

    public int x;
    public int y;

    public TwipPoint()
    {
    }

    public TwipPoint(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public TwipPoint(TwipPoint other)
    {
        this(other.x, other.y);
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof TwipPoint))
        {
            return false;
        }
        TwipPoint that = (TwipPoint) o;
        return this.x == that.x && this.y == that.y;
    }

    @Override
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal points hash alike.
        return 31 * this.x + this.y;
    }

    @Override
    public String toString()
    {
        return "(" + this.x + ", " + this.y + ")";
    }

    public static TwipPoint Load(IInputArchive archive) throws ArchiveException
    {
        int x = archive.loadInt32();
        int y = archive.loadInt32();
        return new TwipPoint(x, y);
    }

    public void store(IOutputArchive archive) throws ArchiveException
    {
        archive.storeInt32(this.x);
        archive.storeInt32(this.y);
    }

    public TwipPoint addOffset(int dx, int dy)
    {
        // Adds without overflow checks; ints wrap at their range.
        return new TwipPoint(this.x + dx, this.y + dy);
    }

    public TwipPoint addOffset(TwipSize offset)
    {
        return addOffset(offset.cx, offset.cy);
    }

    public TwipPoint addXOffset(int dx)
    {
        return addOffset(dx, 0);
    }

    public TwipPoint addYOffset(int dy)
    {
        return addOffset(0, dy);
    }
}
