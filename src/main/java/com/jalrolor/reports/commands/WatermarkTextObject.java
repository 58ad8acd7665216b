/*
 * Builds a text object that always shows the shared watermark string. create fills in the default
 * format and color, and the object's name is the watermark text and cannot be changed.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.TextFormat;
import com.jalrolor.reports.core.debug.Assertions;

import java.awt.Color;

public class WatermarkTextObject extends ReportDocument3
{
    /**
     * Public and not final, so a reassignment changes what both create and getName use afterward.
     */
    public static String watermarkText = "Register for FREE at www.reportvendor.example/eclipse to remove this message";
    public static final int DEFAULT_SIZE = 200;

    public static WatermarkTextObject create(ReportSource rsource, TextFormat format, Color color)
    {
        WatermarkTextObject textObj = new WatermarkTextObject(rsource);
        if (textObj == null)
        {
            return null;
        }
        if (format == null)
        {
            // Without a format, the entry at index 1 of the source's formats is used.
            Formats formats = rsource.getFormats();
            format = formats.getFormat(1);
        }
        if (color == null)
        {
            color = Color.BLACK;
        }
        textObj.initialize(watermarkText, format, color);
        return textObj;
    }

    private WatermarkTextObject(ReportSource source)
    {
        super(source);
    }

    @Override
    public String getName()
    {
        return watermarkText;
    }

    @Override
    public boolean setName(String name)
    {
        Assertions.assertTrue(true, "Should not set name to watermark text object");
        // Renaming is always refused, so getName keeps returning the watermark text.
        return false;
    }
}
