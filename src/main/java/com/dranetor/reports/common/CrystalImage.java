/*
 * Turns image bytes into image objects and, for a raster image, re-encodes it as DIB, PNG or JPEG
 * bytes at a requested size. createImage reads the byte signature through getFormatOfImageData,
 * sends metafile data to WMFImage and everything else through ImageIO. Every export path goes
 * through render, which draws the subclass's AWT image onto an opaque white RGB canvas, so
 * transparency always ends up white. The size in twips comes from the subclass's pixel size and
 * per-axis resolution.
 */
package com.dranetor.reports.common;

import com.dranetor.reports.common.enums.ImageFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * An image of a report, and the factory of images from their bytes. The raster formats are
 * drawn through a Java image; subclasses give that image.
 */
public abstract class CrystalImage implements ICrystalImage
{
    /**
     * The image of the given bytes: a metafile, or a bitmap, PNG, JPEG or GIF picture.
     */
    public static ICrystalImage createImage(byte[] data)
    {
        ImageFormat format = getFormatOfImageData(data);
        // GIF has no signature test in getFormatOfImageData and comes back as EMF; isGif keeps GIF
        // bytes away from the metafile reader. An empty array also comes back as EMF and, not
        // being GIF, goes to WMFImage.
        if (format == ImageFormat.EMF && !isGif(data))
        {
            return WMFImage.createImage(data, 0);
        }
        try
        {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null)
            {
                // ImageIO.read returns null when no installed reader recognises the bytes. That
                // case and an IOException both surface as the same unchecked exception with
                // identifier JRC00000040.
                throw new CrystalIllegalArgumentException("JRC00000040", "unknown image data");
            }
            // Only BM bytes become a BitmapImage; PNG, JPEG and GIF become a plain JavaImage.
            return format == ImageFormat.DIB ? new BitmapImage(image) : new JavaImage(image);
        }
        catch (IOException e)
        {
            throw new CrystalIllegalArgumentException("JRC00000040", "unreadable image data", e);
        }
    }

    private static boolean isGif(byte[] data)
    {
        return data.length >= 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
    }

    /**
     * The format of image bytes by their signature: PNG, JPEG, a bitmap (BM) or else a
     * metafile.
     */
    public static ImageFormat getFormatOfImageData(byte[] data)
    {
        // Java bytes are signed, so 0x89 and 0xff are compared after masking with 0xff. Each test
        // checks the length first, so arrays too short for any signature fall through to EMF.
        if (data.length >= 4 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G')
        {
            return ImageFormat.PNG;
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8)
        {
            return ImageFormat.JPEG;
        }
        if (data.length >= 2 && data[0] == 'B' && data[1] == 'M')
        {
            return ImageFormat.DIB;
        }
        return ImageFormat.EMF;
    }

    protected static int pixelsToTwips(int pixels, int resolution)
    {
        // The argument order is swapped relative to CrystalGraphicsUtil: this method takes pixels
        // first.
        return CrystalGraphicsUtil.PixelsToTwipsInt(resolution, pixels);
    }

    public TwipSize getSize()
    {
        Dimension pixels = getPixelSize();
        Dimension resolution = getResolution();
        // Each axis uses its own resolution. For example, 192 pixels wide at 96 pixels per inch is
        // two inches, so 2 × TWIPS_PER_INCH twips.
        return new TwipSize(pixelsToTwips(pixels.width, resolution.width), pixelsToTwips(pixels.height, resolution.height));
    }

    public boolean canFetchAs(ImageFormat format)
    {
        // Exactly the three formats that getDibData, getPngData and getJpegData produce.
        return format == ImageFormat.DIB || format == ImageFormat.PNG || format == ImageFormat.JPEG;
    }

    public boolean canFetchAsMetafile()
    {
        return false;
    }

    public byte[] getMetafileData()
    {
        return null;
    }

    public void draw(Graphics2D graphics, int x, int y, int width, int height, Color background)
    {
        // The background colour fills transparent pixels. The null observer registers no callback,
        // so an image still loading draws only what has loaded.
        graphics.drawImage(getJavaAwtImage(), x, y, width, height, background, null);
    }

    /** The image drawn at the rectangle's size on a white ground. */
    protected BufferedImage render(Rectangle rect)
    {
        // BufferedImage rejects zero or negative sizes, so an empty rectangle still yields a 1×1
        // image; the rectangle's x and y are never used.
        int width = Math.max(1, rect.width);
        int height = Math.max(1, rect.height);
        BufferedImage target = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = target.createGraphics();
        try
        {
            // TYPE_INT_RGB has no alpha, and the white fill plus the white background make
            // transparent areas white rather than black.
            g.setColor(Color.white);
            g.fillRect(0, 0, width, height);
            draw(g, 0, 0, width, height, Color.white);
        }
        finally
        {
            g.dispose();
        }
        return target;
    }

    public byte[] getDibData(Rectangle rect)
    {
        DIBEncoder encoder = new DIBEncoder(render(rect), null);
        try
        {
            // encode must run before getDibData reads the result. A failure becomes a null return,
            // so callers must handle null.
            encoder.encode();
        }
        catch (IOException e)
        {
            return null;
        }
        return encoder.getDibData();
    }

    public byte[] getPngData(Rectangle rect)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            ImageIO.write(render(rect), "png", out);
        }
        catch (IOException e)
        {
            // Same rule as getDibData: an IOException gives null instead of propagating.
            return null;
        }
        return out.toByteArray();
    }

    public byte[] getJpegData(Rectangle rect, int quality)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
        if (!writers.hasNext())
        {
            // With no JPEG writer installed the result is null, not an exception.
            return null;
        }
        ImageWriter writer = writers.next();
        try
        {
            ImageOutputStream ios = ImageIO.createImageOutputStream(out);
            try
            {
                writer.setOutput(ios);
                ImageWriteParam param = writer.getDefaultWriteParam();
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                // MODE_EXPLICIT must be set first or setCompressionQuality throws. Quality is
                // clamped to 0..100 and scaled to 0.0–1.0, so 150 gives 1.0, 75 gives 0.75 and -5
                // gives 0.
                param.setCompressionQuality(Math.max(0, Math.min(100, quality)) / 100.0f);
                writer.write(null, new IIOImage(render(rect), null, null), param);
            }
            finally
            {
                // Closed before out is read so that cached bytes reach it; writer.dispose in the
                // outer finally runs on both success and failure.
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

    public void saveAsDIBFile(OutputStream out) throws IOException
    {
        Dimension pixels = getPixelSize();
        // Unlike getDibData, this renders at the image's full pixel size, passes the image's own
        // resolution and lets IOException propagate to the caller.
        DIBEncoder encoder = new DIBEncoder(render(new Rectangle(0, 0, pixels.width, pixels.height)), getResolution());
        encoder.encode();
        encoder.saveAsDIBFile(out);
    }

    public abstract Image getJavaAwtImage();

    public abstract Dimension getPixelSize();

    /**
     * Pixels per inch for each axis; pixelsToTwips divides by it, so neither value may be zero.
     */
    public abstract Dimension getResolution();
}
