package com.dranetor.reports.common.image;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * The page thumbnail that the page formatter saves with a report: the page is quantized to a
 * palette DIB and wrapped as a clipboard metafile whose header gives the size (the summary
 * information reads it at bytes 10 and 12), and the bitmap reads back as a JPEG.
 */
class ThumbnailTest
{
    /** Clipboard header 16, metafile header 18, window origin and extent 10 each, STRETCHDIB 28. */
    private static final int DIB_OFFSET = 16 + 18 + 10 + 10 + 28;

    @Test
    void savedThumbnailKeepsThePage() throws IOException, InterruptedException
    {
        BufferedImage page = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 60, 40);
        g.setColor(Color.blue);
        g.fillRect(0, 0, 30, 40);
        g.dispose();

        ImageQuantizer quantizer = new ImageQuantizer(8);
        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
        quantizer.processImage(page);
        quantizer.getDIB(bitmapStream);
        byte[] dib = bitmapStream.toByteArray();
        MetafileEncoder encoder = new MetafileEncoder();
        encoder.setBitmap(dib);
        byte[] thumbnail = encoder.encodeClipboardMetafile();

        assertEquals(60, (thumbnail[10] & 0xff) + ((thumbnail[11] & 0xff) << 8));
        assertEquals(40, (thumbnail[12] & 0xff) + ((thumbnail[13] & 0xff) << 8));
        assertArrayEquals(dib, Arrays.copyOfRange(thumbnail, DIB_OFFSET, DIB_OFFSET + dib.length));

        BufferedImage jpeg = ImageIO.read(new ByteArrayInputStream(ImageUtils.convertDIBtoJPEG(dib, true, 75)));
        assertEquals(60, jpeg.getWidth());
        assertEquals(40, jpeg.getHeight());
        Color left = new Color(jpeg.getRGB(10, 20));
        Color right = new Color(jpeg.getRGB(50, 20));
        assertTrue(left.getBlue() > 200 && left.getRed() < 60, "left half stays blue: " + left);
        assertTrue(right.getRed() > 200 && right.getGreen() > 200, "right half stays white: " + right);
    }

    @Test
    void nothingQuantizedGivesNoThumbnail()
    {
        assertThrows(IOException.class, () -> new ImageQuantizer(8).getDIB(new ByteArrayOutputStream()));
        MetafileEncoder encoder = new MetafileEncoder();
        encoder.setBitmap(new byte[0]);
        assertNull(encoder.encodeClipboardMetafile());
    }
}
