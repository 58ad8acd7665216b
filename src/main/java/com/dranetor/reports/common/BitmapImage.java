package com.dranetor.reports.common;

import java.awt.Image;

/**
 * A bitmap image: its pixels are shown as they are, not resampled to another resolution.
 */
public class BitmapImage extends JavaImage
{
    public BitmapImage(Image image)
    {
        super(image);
    }
}
