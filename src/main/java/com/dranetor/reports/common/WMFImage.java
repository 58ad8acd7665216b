package com.dranetor.reports.common;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Arrays;

/**
 * A Windows metafile image. Plain stand-in for the metafile renderer, which is not here: the
 * image keeps its metafile bytes and hands them to exports that take metafiles, but it cannot
 * be drawn, rasterised or clipped.
 */
public class WMFImage extends CrystalImage
{
    private final byte[] metafileData;

    private WMFImage(byte[] metafileData)
    {
        this.metafileData = metafileData;
    }

    /** The metafile that starts at the given offset of the data. */
    public static WMFImage createImage(byte[] data, int offset)
    {
        return new WMFImage(Arrays.copyOfRange(data, offset, data.length));
    }

    /** A clipped copy; the stand-in cannot clip, so none: callers then rasterise instead. */
    public WMFImage createClippedImage(Rectangle metafileRect, Rectangle imageRect)
    {
        return null;
    }

    @Override
    public boolean canFetchAsMetafile()
    {
        return true;
    }

    @Override
    public boolean canFetchAs(com.dranetor.reports.common.enums.ImageFormat format)
    {
        return format == com.dranetor.reports.common.enums.ImageFormat.EMF;
    }

    @Override
    public byte[] getMetafileData()
    {
        return this.metafileData.clone();
    }

    @Override
    public Image getJavaAwtImage()
    {
        throw new UnsupportedOperationException("metafiles are not rendered here");
    }

    @Override
    public Dimension getPixelSize()
    {
        throw new UnsupportedOperationException("metafiles are not rendered here");
    }

    @Override
    public Dimension getResolution()
    {
        int resolution = CrystalGraphicsUtil.GetScreenResolution();
        return new Dimension(resolution, resolution);
    }
}
