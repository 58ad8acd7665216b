package com.dranetor.reports.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * An image is encoded as a 24-bit device-independent bitmap, with its scanlines padded and its
 * resolution in the header; the DIB form is the bitmap without its file header.
 */
class DIBEncoderTest
{
    @Test
    void imageIsEncodedAsABitmapThatReadsBackTheSame() throws Exception
    {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        int[] colours = {0xff0000, 0x00ff00, 0x0000ff, 0x123456, 0xffffff, 0x000000};
        for (int i = 0; i < colours.length; i++)
        {
            image.setRGB(i % 3, i / 3, colours[i]);
        }

        byte[] bitmap = new DIBEncoder(image, new Dimension(96, 96)).getBitmapData();
        byte[] dib = new DIBEncoder(image, new Dimension(96, 96)).getDibData();

        // 3 pixels of 3 bytes padded to 12 bytes a row, after the 54 bytes of headers
        assertEquals(54 + 2 * 12, bitmap.length);
        assertEquals(bitmap.length - 14, dib.length);
        assertEquals(3779, ByteBuffer.wrap(dib, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(bitmap));
        for (int i = 0; i < colours.length; i++)
        {
            assertEquals(colours[i], read.getRGB(i % 3, i / 3) & 0xffffff);
        }
    }

    @Test
    void aSaveThatFailsThrows()
    {
        OutputStream full = new OutputStream()
        {
            public void write(int b) throws IOException
            {
                throw new IOException("disk full");
            }
        };
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        assertThrows(IOException.class, () -> new DIBEncoder(image, null).saveAsDIBFile(full));
        // An image whose bytes decode to nothing is aborted before any pixel comes.
        Image broken = Toolkit.getDefaultToolkit().createImage(new byte[] {1, 2, 3});
        assertThrows(IOException.class, () -> new DIBEncoder(broken, null).saveAsDIBFile(new ByteArrayOutputStream()));
    }
}
