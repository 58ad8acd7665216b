/*
 * Holds the bytes of a Windows metafile, handed out as copies, and draws them by walking the
 * metafile records. Drawing skips the optional placeable header and the standard header. It then
 * tracks the window origin and extent from their records and paints each stretched
 * device-independent bitmap into the target rectangle, scaled from window units. Every other
 * record is passed over, and getJavaAwtImage and getPixelSize throw.
 */
package com.dranetor.reports.common;

import com.dranetor.reports.common.image.ImageUtils;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;

/**
 * A Windows metafile image. Plain stand-in for the metafile renderer, which is not here: the
 * image keeps its metafile bytes and hands them to exports that take metafiles; drawn, it shows
 * only the bitmaps that the metafile stretches (META_STRETCHDIB, META_DIBSTRETCHBLT, as a
 * thumbnail holds its page), mapped from the metafile's window; it cannot be clipped.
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
        // Copies from the offset to the end of the array, so later changes to data do not reach
        // the image; an offset beyond the array's length throws.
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
        // A copy on each call, so callers cannot change the stored bytes.
        return this.metafileData.clone();
    }

    private static final int PLACEABLE_KEY = 0x9AC6CDD7;
    private static final int META_SETWINDOWORG = 0x020B;
    private static final int META_SETWINDOWEXT = 0x020C;
    private static final int META_DIBSTRETCHBLT = 0x0B41;
    private static final int META_STRETCHDIB = 0x0F43;

    @Override
    public void draw(Graphics2D graphics, int x, int y, int width, int height, Color background)
    {
        final byte[] data = this.metafileData;
        // A placeable header starts with PLACEABLE_KEY and takes 22 bytes; without it, the
        // standard 18-byte header comes first.
        int pos = data.length >= 22 && int32(data, 0) == PLACEABLE_KEY ? 22 : 0;
        if (data.length < pos + 18)
        {
            // Too short for a header: nothing is drawn, not even the background.
            return;
        }
        // Skips the header by its own size, held in 16-bit words at byte 2 of the header.
        pos += int16(data, pos + 2) * 2;
        int orgX = 0;
        int orgY = 0;
        // Without a window extent record the window matches the target size, so the scale is 1.
        int extX = width;
        int extY = height;
        while (pos + 6 <= data.length)
        {
            final int words = int32(data, pos);
            // Masked because int16 sign-extends, which would make codes above 0x7FFF negative.
            final int function = int16(data, pos + 4) & 0xFFFF;
            // Stops at a record under three words, the space its size and function alone take. It
            // also stops at function 0, or at a record running past the data, which also ends the
            // loop on a negative size.
            if (words < 3 || function == 0 || pos + words * 2 > data.length)
            {
                break;
            }
            final int p = pos + 6;
            if (function == META_SETWINDOWORG)
            {
                // The metafile stores y before x here.
                orgY = int16(data, p);
                orgX = int16(data, p + 2);
            }
            else if (function == META_SETWINDOWEXT)
            {
                extY = int16(data, p);
                extX = int16(data, p + 2);
            }
            else if (function == META_STRETCHDIB || function == META_DIBSTRETCHBLT)
            {
                // the source and destination rectangles follow the raster operation (and, for a
                // STRETCHDIB, the colour usage); the DIB comes last
                final int q = p + (function == META_STRETCHDIB ? 6 : 4);
                final int srcH = int16(data, q);
                final int srcW = int16(data, q + 2);
                final int srcY = int16(data, q + 4);
                final int srcX = int16(data, q + 6);
                final int dstH = int16(data, q + 8);
                final int dstW = int16(data, q + 10);
                final int dstY = int16(data, q + 12);
                final int dstX = int16(data, q + 14);
                final BufferedImage bitmap = ImageUtils.decodeDIB(Arrays.copyOfRange(data, q + 16, pos + words * 2));
                // A zero extent would give an infinite scale, so the bitmap is skipped, as it is
                // when decodeDIB returns null.
                if (bitmap != null && extX != 0 && extY != 0)
                {
                    final double scaleX = (double) width / extX;
                    final double scaleY = (double) height / extY;
                    // Window units map to the target: with width 200, extX 1000 and orgX 0, dstX
                    // 500 lands at x + 100.
                    final int x1 = x + (int) Math.round((dstX - orgX) * scaleX);
                    final int y1 = y + (int) Math.round((dstY - orgY) * scaleY);
                    final int x2 = x + (int) Math.round((dstX + dstW - orgX) * scaleX);
                    final int y2 = y + (int) Math.round((dstY + dstH - orgY) * scaleY);
                    graphics.drawImage(bitmap, x1, y1, x2, y2, srcX, srcY, srcX + srcW, srcY + srcH, background, null);
                }
            }
            // Records are measured in 16-bit words, so the next record starts words * 2 bytes on.
            pos += words * 2;
        }
    }

    private static int int16(byte[] bytes, int offset)
    {
        // Little-endian and sign-extended through short: bytes FF FF give -1.
        return (short) ((bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8);
    }

    private static int int32(byte[] bytes, int offset)
    {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16 | (bytes[offset + 3] & 0xFF) << 24;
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
