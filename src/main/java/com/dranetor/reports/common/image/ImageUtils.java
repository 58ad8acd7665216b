package com.dranetor.reports.common.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Conversions of images.
 */
public final class ImageUtils
{
    private static final int BITMAP_FILE_HEADER_SIZE = 14;

    private ImageUtils()
    {
    }

    /**
     * The JPEG of a bitmap, at the quality given (0 to 100); null for a bitmap that cannot be
     * read.
     * @param bytes the bitmap: a DIB (its info header first), or a BMP file with its file header
     * @param isDib whether the bitmap is a DIB, without the file header
     */
    public static byte[] convertDIBtoJPEG(byte[] bytes, boolean isDib, int value)
    {
        final BufferedImage image = isDib ? decodeDIB(bytes) : decodeBMP(bytes);
        if (image == null)
        {
            return null;
        }
        // JPEG holds no alpha: the bitmap goes onto a white ground.
        final BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = rgb.createGraphics();
        try
        {
            g.drawImage(image, 0, 0, Color.white, null);
        }
        finally
        {
            g.dispose();
        }
        final Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
        if (!writers.hasNext())
        {
            return null;
        }
        final ImageWriter writer = writers.next();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            final ImageOutputStream ios = ImageIO.createImageOutputStream(out);
            try
            {
                writer.setOutput(ios);
                final ImageWriteParam param = writer.getDefaultWriteParam();
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionQuality(Math.max(0, Math.min(100, value)) / 100.0F);
                writer.write(null, new IIOImage(rgb, null, null), param);
            }
            finally
            {
                ios.close();
            }
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            writer.dispose();
        }
        return out.toByteArray();
    }

    /**
     * The image of a DIB (a BITMAPINFOHEADER, its colour table, then the bits), or null when it
     * cannot be read.
     */
    public static BufferedImage decodeDIB(byte[] dib)
    {
        if (dib == null || dib.length < 40)
        {
            return null;
        }
        final int headerSize = dWord(dib, 0);
        final int bitCount = (dib[14] & 0xFF) | (dib[15] & 0xFF) << 8;
        int colours = dWord(dib, 32);
        if (colours == 0 && bitCount <= 8)
        {
            colours = 1 << bitCount;
        }
        final int masks = headerSize == 40 && dWord(dib, 16) == 3 ? 12 : 0;
        final int bitsOffset = BITMAP_FILE_HEADER_SIZE + headerSize + masks + colours * 4;
        final int fileSize = BITMAP_FILE_HEADER_SIZE + dib.length;
        final byte[] bmp = new byte[fileSize];
        bmp[0] = 'B';
        bmp[1] = 'M';
        putDWord(bmp, 2, fileSize);
        putDWord(bmp, 10, bitsOffset);
        System.arraycopy(dib, 0, bmp, BITMAP_FILE_HEADER_SIZE, dib.length);
        return decodeBMP(bmp);
    }

    private static BufferedImage decodeBMP(byte[] bmp)
    {
        if (bmp == null)
        {
            return null;
        }
        try
        {
            return ImageIO.read(new ByteArrayInputStream(bmp));
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private static int dWord(byte[] bytes, int offset)
    {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16 | (bytes[offset + 3] & 0xFF) << 24;
    }

    private static void putDWord(byte[] bytes, int offset, int value)
    {
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >> 8);
        bytes[offset + 2] = (byte) (value >> 16);
        bytes[offset + 3] = (byte) (value >> 24);
    }
}
