/*
 * Holds a picture's cropping margins with brightness and contrast values, all fixed at
 * construction; the default has zero cropping on each side and brightness and contrast of 0.
 */
package com.dranetor.reports.common;

/**
 * How a picture is shown: its cropping, brightness and contrast.
 */
public class PictureFormat
{
    private final Margins cropping;
    private final int brightness;
    private final int contrast;

    public PictureFormat()
    {
        this(new Margins(), 0, 0);
    }

    public PictureFormat(Margins cropping, int brightness, int contrast)
    {
        this.cropping = cropping;
        this.brightness = brightness;
        this.contrast = contrast;
    }

    public Margins getCropping()
    {
        return this.cropping;
    }

}
