package com.dranetor.reports.common;

import com.dranetor.reports.common.enums.ImageFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An image of a report: its size, and its data in the formats that exports need.
 */
public interface ICrystalImage
{
    /** The size in twips at the image's own resolution. */
    TwipSize getSize();

    Dimension getPixelSize();

    /** The resolution in pixels per inch, across and down. */
    Dimension getResolution();

    boolean canFetchAs(ImageFormat format);

    boolean canFetchAsMetafile();

    byte[] getMetafileData();

    Image getJavaAwtImage();

    void draw(Graphics2D graphics, int x, int y, int width, int height, Color background);

    /** The image scaled to the rectangle's size, as a device-independent bitmap. */
    byte[] getDibData(Rectangle rect);

    byte[] getJpegData(Rectangle rect, int quality);

    byte[] getPngData(Rectangle rect);

    void saveAsDIBFile(OutputStream out) throws IOException;
}
