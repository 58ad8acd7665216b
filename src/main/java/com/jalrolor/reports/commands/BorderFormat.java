/*
 * A border format that keeps a link to another border format and the rectangle the border is drawn
 * in.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.geometry.Size;

public class BorderFormat
{
    public static class Edge
    {
    }

    private BorderFormat borderFormat;

    public BorderFormat(BorderFormat borderFormat)
    {
        // Stores the given format as a reference and copies none of its contents.
        this.borderFormat = borderFormat;
    }

    public boolean hasEdge(BorderFormat.Edge edge)
    {
        return false;
    }

    public void mirror()
    {
    }

    public BorderFormat()
    {
    }

    public CornerEllipse convertSize(Size size)
    {
        return null;
    }

    private com.jalrolor.reports.core.Rectangle2 bounds;

    /**
     * The rectangle the border is drawn in.
     */
    public void setBounds(com.jalrolor.reports.core.Rectangle2 bounds)
    {
        this.bounds = bounds;
    }

    public com.jalrolor.reports.core.Rectangle2 getBounds()
    {
        // Gives back the same rectangle object setBounds received, or null before any call.
        return this.bounds;
    }
}
