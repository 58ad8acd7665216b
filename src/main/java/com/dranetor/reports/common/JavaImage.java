/*
 * Adapts an AWT Image to CrystalImage, taking the pixel size from the image and the resolution
 * from the screen.
 */
package com.dranetor.reports.common;

import java.awt.Dimension;
import java.awt.Image;

/**
 * An image held as a Java image, at the screen resolution.
 */
public class JavaImage extends CrystalImage
{
    private final Image image;

    public JavaImage(Image image)
    {
        this.image = image;
    }

    @Override
    public Image getJavaAwtImage()
    {
        return this.image;
    }

    @Override
    public Dimension getPixelSize()
    {
        // Image.getWidth and getHeight give -1 while the size is not yet known, so those read as
        // 0.
        return new Dimension(Math.max(0, this.image.getWidth(null)), Math.max(0, this.image.getHeight(null)));
    }

    @Override
    public Dimension getResolution()
    {
        int resolution = CrystalGraphicsUtil.GetScreenResolution();
        return new Dimension(resolution, resolution);
    }
}
