package com.dranetor.Utilities;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.print.PageFormat;

/**
 * Places a report page on the printer's paper.
 */
public class PrintAlgorithm
{
    private static final double TWIPS_PER_POINT = 20.0;

    private PrintAlgorithm()
    {
    }

    /**
     * Where and how large the printable part of a report page goes on the paper: the graphics is
     * scaled by scalingFactor, and the page's printable part starts at twipOrigin in the scaled
     * coordinates.
     */
    public static class PrintLayoutInfo
    {
        public final double scalingFactor;
        public final Point twipOrigin;

        public PrintLayoutInfo(double scalingFactor, Point twipOrigin)
        {
            this.scalingFactor = scalingFactor;
            this.twipOrigin = twipOrigin;
        }
    }

    /**
     * @param pageSize the report page in twips, margins included
     * @param margins the report page's margins in twips
     * @param center whether the printable part goes in the middle of the paper rather than at the
     *        report's margins
     * @param shrinkToFit whether a printable part larger than the paper's printable area is
     *        scaled down to fit it
     */
    public static PrintLayoutInfo layOutReportPageOnPrinterPaper(Dimension pageSize, Insets margins, PageFormat pageFormat,
        boolean center, boolean shrinkToFit)
    {
        double contentWidth = pageSize.width - margins.left - margins.right;
        double contentHeight = pageSize.height - margins.top - margins.bottom;
        double areaX = pageFormat.getImageableX() * TWIPS_PER_POINT;
        double areaY = pageFormat.getImageableY() * TWIPS_PER_POINT;
        double areaWidth = pageFormat.getImageableWidth() * TWIPS_PER_POINT;
        double areaHeight = pageFormat.getImageableHeight() * TWIPS_PER_POINT;

        double scale = 1.0;
        if (shrinkToFit && contentWidth > 0 && contentHeight > 0)
            scale = Math.min(1.0, Math.min(areaWidth / contentWidth, areaHeight / contentHeight));

        double x;
        double y;
        if (center)
        {
            x = (pageFormat.getWidth() * TWIPS_PER_POINT / scale - contentWidth) / 2;
            y = (pageFormat.getHeight() * TWIPS_PER_POINT / scale - contentHeight) / 2;
        }
        else
        {
            x = margins.left;
            y = margins.top;
        }
        // keep the printable part inside the paper's printable area
        x = Math.max(x, areaX / scale);
        y = Math.max(y, areaY / scale);
        return new PrintLayoutInfo(scale, new Point((int) Math.round(x), (int) Math.round(y)));
    }
}
