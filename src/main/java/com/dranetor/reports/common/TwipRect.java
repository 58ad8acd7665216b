/*
 * A mutable rectangle in twips, stored by its four edges in public fields. Width and height are
 * derived as right minus left and bottom minus top. shrinkRect, setRight and setBottom return new
 * rectangles instead of changing this one. Load reads the four edges from an archive as 32-bit
 * integers.
 */
package com.dranetor.reports.common;

import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.ArchiveException;

/**
 * A rectangle in twips, by its left, top, right and bottom edges.
 */
public class TwipRect
{
    public int left;
    public int top;
    public int right;
    public int bottom;

    public TwipRect()
    {
    }

    public TwipRect(int left, int top, int right, int bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public TwipRect(TwipPoint topLeft, TwipSize size)
    {
        // Edges come from the corner plus the size: corner (100, 200) with size 50 x 30 gives
        // [100, 200, 150, 230].
        this(topLeft.x, topLeft.y, topLeft.x + size.cx, topLeft.y + size.cy);
    }

    public TwipRect(TwipRect other)
    {
        this(other.left, other.top, other.right, other.bottom);
    }

    public int getWidth()
    {
        // Not normalised: a rectangle whose right edge lies left of its left edge gives a negative
        // width.
        return this.right - this.left;
    }

    public int getHeight()
    {
        return this.bottom - this.top;
    }

    public TwipSize getSize()
    {
        return new TwipSize(getWidth(), getHeight());
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof TwipRect))
        {
            return false;
        }
        TwipRect that = (TwipRect) o;
        return this.left == that.left && this.top == that.top && this.right == that.right
               && this.bottom == that.bottom;
    }

    @Override
    public int hashCode()
    {
        return ((31 * this.left + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public String toString()
    {
        return "[" + this.left + ", " + this.top + ", " + this.right + ", " + this.bottom + "]";
    }

    public static TwipRect Load(IInputArchive archive) throws ArchiveException
    {
        int left = archive.loadInt32();
        int top = archive.loadInt32();
        int right = archive.loadInt32();
        // Reads left, top, right, bottom in that order, so whatever writes the rectangle must use
        // the same order.
        int bottom = archive.loadInt32();
        return new TwipRect(left, top, right, bottom);
    }

    public int getLeft()
    {
        return this.left;
    }

    public int getTop()
    {
        return this.top;
    }

    public int getRight()
    {
        return this.right;
    }

    public int getBottom()
    {
        return this.bottom;
    }

    /** The rectangle with each edge moved inwards by the given amount. */
    public TwipRect shrinkRect(int dLeft, int dTop, int dRight, int dBottom)
    {
        // Positive amounts move edges inwards and negative ones outwards: [0, 0, 100, 100] shrunk
        // by 10 on each side gives [10, 10, 90, 90].
        return new TwipRect(this.left + dLeft, this.top + dTop, this.right - dRight, this.bottom - dBottom);
    }

    public TwipRect setRight(int right)
    {
        // This rectangle stays as it is; the result is a copy with the new right edge.
        return new TwipRect(this.left, this.top, right, this.bottom);
    }

    public TwipRect setBottom(int bottom)
    {
        return new TwipRect(this.left, this.top, this.right, bottom);
    }
}
