package com.dranetor.reports.common.image;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reduces the colours of an image to a palette of at most 2^bitsPerPixel colours, and writes the
 * result as a palette DIB (a BITMAPINFOHEADER, the palette, then the scanlines bottom-up).
 * Colours are put together by dropping their low bits, as few as needed, and each palette entry
 * is the mean of the colours that fall on it.
 */
public class ImageQuantizer
{
    private final int bitsPerPixel;

    private int width;
    private int height;
    private int[] paletteRgb;
    private byte[] indexes;

    public ImageQuantizer()
    {
        this(8);
    }

    public ImageQuantizer(int value)
    {
        this.bitsPerPixel = value;
    }

    /**
     * @throws InterruptedException when grabbing the pixels of the image is interrupted
     * @throws IOException when the pixels cannot be grabbed
     */
    public void processImage(BufferedImage bufferedImage) throws IOException, InterruptedException
    {
        final int w = bufferedImage.getWidth();
        final int h = bufferedImage.getHeight();
        final int[] pixels = new int[w * h];
        final PixelGrabber grabber = new PixelGrabber(bufferedImage, 0, 0, w, h, pixels, 0, w);
        if (!grabber.grabPixels())
        {
            throw new IOException("Failed to grab the pixels of the image");
        }

        final int maxColours = 1 << this.bitsPerPixel;
        int shift = 0;
        Map<Integer, Integer> buckets = bucketsOf(pixels, shift);
        while (buckets.size() > maxColours)
        {
            buckets = bucketsOf(pixels, ++shift);
        }

        // The mean colour of each bucket is its palette entry.
        final long[][] sums = new long[buckets.size()][4];
        final byte[] pixelIndexes = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++)
        {
            final int index = buckets.get(bucketKey(pixels[i], shift)).intValue();
            pixelIndexes[i] = (byte) index;
            sums[index][0] += pixels[i] >> 16 & 0xFF;
            sums[index][1] += pixels[i] >> 8 & 0xFF;
            sums[index][2] += pixels[i] & 0xFF;
            sums[index][3]++;
        }
        final int[] palette = new int[sums.length];
        for (int i = 0; i < sums.length; i++)
        {
            final long n = sums[i][3];
            palette[i] = (int) (sums[i][0] / n) << 16 | (int) (sums[i][1] / n) << 8 | (int) (sums[i][2] / n);
        }

        this.width = w;
        this.height = h;
        this.paletteRgb = palette;
        this.indexes = pixelIndexes;
    }

    /** The buckets of the colours with their low bits dropped, numbered in order of appearance. */
    private static Map<Integer, Integer> bucketsOf(int[] pixels, int shift)
    {
        final Map<Integer, Integer> buckets = new HashMap<Integer, Integer>();
        for (int pixel : pixels)
        {
            final Integer key = bucketKey(pixel, shift);
            if (!buckets.containsKey(key))
            {
                buckets.put(key, Integer.valueOf(buckets.size()));
            }
        }
        return buckets;
    }

    private static Integer bucketKey(int pixel, int shift)
    {
        final int mask = 0xFF >> shift << shift;
        return Integer.valueOf(pixel & (mask << 16 | mask << 8 | mask));
    }

    /**
     * Writes the quantized image as an 8-bit palette DIB.
     * @throws IOException when no image was processed
     */
    public void getDIB(ByteArrayOutputStream byteArrayOutputStream) throws IOException
    {
        if (this.indexes == null)
        {
            throw new IOException("No image was quantized");
        }
        final int rowSize = (this.width + 3) / 4 * 4;
        writeDWord(byteArrayOutputStream, 40);
        writeDWord(byteArrayOutputStream, this.width);
        writeDWord(byteArrayOutputStream, this.height);
        writeWord(byteArrayOutputStream, 1);
        writeWord(byteArrayOutputStream, 8);
        writeDWord(byteArrayOutputStream, 0);
        writeDWord(byteArrayOutputStream, rowSize * this.height);
        writeDWord(byteArrayOutputStream, 0);
        writeDWord(byteArrayOutputStream, 0);
        writeDWord(byteArrayOutputStream, this.paletteRgb.length);
        writeDWord(byteArrayOutputStream, 0);
        // RGBQUAD entries: blue, green, red, reserved.
        for (int rgb : this.paletteRgb)
        {
            byteArrayOutputStream.write(rgb & 0xFF);
            byteArrayOutputStream.write(rgb >> 8 & 0xFF);
            byteArrayOutputStream.write(rgb >> 16 & 0xFF);
            byteArrayOutputStream.write(0);
        }
        final byte[] row = new byte[rowSize];
        for (int y = this.height - 1; y >= 0; y--)
        {
            System.arraycopy(this.indexes, y * this.width, row, 0, this.width);
            byteArrayOutputStream.write(row, 0, rowSize);
        }
    }

    private static void writeWord(ByteArrayOutputStream out, int value)
    {
        out.write(value & 0xFF);
        out.write(value >> 8 & 0xFF);
    }

    private static void writeDWord(ByteArrayOutputStream out, int value)
    {
        writeWord(out, value);
        writeWord(out, value >> 16);
    }
}
