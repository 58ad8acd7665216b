package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.awt.Color;
import java.awt.Font;

/**
 * The font and the color of a text.
 */
public interface IFontColor extends IClone
{
    public Color getColor();

    public Font getIFont();
}
