package com.dranetor.reports.common.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Reduces the colours of an image.
 */
public class ImageQuantizer
{
    public ImageQuantizer()
    {
    }

    public ImageQuantizer(int value)
    {
    }

    public void processImage(BufferedImage bufferedImage) throws IOException
    {
    }

    public void getDIB(ByteArrayOutputStream byteArrayOutputStream) throws IOException
    {
    }
}
