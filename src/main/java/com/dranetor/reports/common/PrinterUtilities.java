/*
 * Turns the printer settings of a report's device mode into a Java print request attribute set.
 * Orientation, colour and duplex are added only when their bits are set in the fields. The paper
 * area is added whenever both its sides are positive, and the resolution when the Y resolution bit
 * is set and both resolutions are positive. A setting left out is left to the print service.
 */
package com.dranetor.reports.common;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.Sides;

/**
 * Helpers for printing.
 */
public final class PrinterUtilities
{
    private PrinterUtilities()
    {
    }

    /**
     * The print request attributes of device settings; each setting counts only when its
     * DM_ bit is set in the fields. Paper sizes are in tenths of a millimetre, resolutions in
     * dots per inch.
     */
    public static PrintRequestAttributeSet createAttributeSet(int dmFields, int orientation, int paperSize,
                                                              int paperLength, int paperWidth, int color,
                                                              int duplex, int quality, int xResolution,
                                                              int yResolution)
    {
        // Starts empty, so with no bits set and no paper size the result holds no attributes.
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        if ((dmFields & PrinterSettings.DM_ORIENTATION) != 0)
        {
            // Any orientation other than landscape, unknown values included, becomes portrait.
            attributes.add(orientation == PrinterSettings.DMORIENT_LANDSCAPE ? OrientationRequested.LANDSCAPE
                                                                             : OrientationRequested.PORTRAIT);
        }
        if (paperLength > 0 && paperWidth > 0)
        {
            // Tenths of a millimetre become millimetres: a 2100 by 2970 paper gives a 210 by 297
            // mm area at the origin.
            attributes.add(new MediaPrintableArea(0, 0, paperWidth / 10.0f, paperLength / 10.0f, MediaPrintableArea.MM));
        }
        if ((dmFields & PrinterSettings.DM_COLOR) != 0)
        {
            attributes.add(color == PrinterSettings.DMCOLOR_COLOR ? Chromaticity.COLOR : Chromaticity.MONOCHROME);
        }
        if ((dmFields & PrinterSettings.DM_DUPLEX) != 0)
        {
            // Vertical duplex maps to long-edge, horizontal to short-edge, and every other value
            // to one-sided.
            attributes.add(duplex == PrinterSettings.DMDUP_VERTICAL ? Sides.TWO_SIDED_LONG_EDGE
                           : duplex == PrinterSettings.DMDUP_HORIZONTAL ? Sides.TWO_SIDED_SHORT_EDGE : Sides.ONE_SIDED);
        }
        if ((dmFields & PrinterSettings.DM_YRESOLUTION) != 0 && xResolution > 0 && yResolution > 0)
        {
            attributes.add(new PrinterResolution(xResolution, yResolution, PrinterResolution.DPI));
        }
        return attributes;
    }
}
