/*
 * A mutable size in twips with public cx and cy, and shared constants for zero, one and the
 * largest int size. Load and LoadFrom read it from an archive as two 32-bit integers, width first,
 * and getSampleSize turns it into pixels at a resolution.
 */
package com.dranetor.reports.common;

import java.awt.Dimension;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.ReportArchive;

/**
 * A size in twips: a width (cx) and a height (cy).
 */
public class TwipSize
{
    /**
     * These constants are shared and have public fields, so a write to one is seen by every user.
     */
    public static final TwipSize ZERO_SIZE = new TwipSize(0, 0);
    public static final TwipSize ONE_SIZE = new TwipSize(1, 1);
    /**
     * Both sides are Integer.MAX_VALUE: adding anything positive to them wraps to a negative
     * value.
     */
    public static final TwipSize MAX_SIZE = new TwipSize(Integer.MAX_VALUE, Integer.MAX_VALUE);

    public int cx;
    public int cy;

    public TwipSize()
    {
    }

    public TwipSize(int cx, int cy)
    {
        this.cx = cx;
        this.cy = cy;
    }

    public TwipSize(TwipSize other)
    {
        this(other.cx, other.cy);
    }

    public int getWidth()
    {
        return this.cx;
    }

    public int getHeight()
    {
        return this.cy;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof TwipSize))
        {
            return false;
        }
        TwipSize that = (TwipSize) o;
        return this.cx == that.cx && this.cy == that.cy;
    }

    @Override
    public int hashCode()
    {
        return 31 * this.cx + this.cy;
    }

    @Override
    public String toString()
    {
        return this.cx + " x " + this.cy;
    }

    public static TwipSize Load(IInputArchive archive) throws ArchiveException
    {
        int cx = archive.loadInt32();
        int cy = archive.loadInt32();
        return new TwipSize(cx, cy);
    }

    public static TwipSize LoadFrom(IInputArchive archive) throws ArchiveException
    {
        // Same result as Load; both names read the same two integers.
        return Load(archive);
    }

    /** The size in pixels at the given resolution. */
    public Dimension getSampleSize(int dpi)
    {
        // Each side goes through CrystalGraphicsUtil.TwipsToPixelsInt on its own, with the same
        // dpi.
        return new Dimension(CrystalGraphicsUtil.TwipsToPixelsInt(dpi, this.cx), CrystalGraphicsUtil.TwipsToPixelsInt(dpi, this.cy));
    }

    public void store(ReportArchive reportArchive)
    {
    }
}
