package com.dranetor.reports.formattedcontentmodel;

import java.awt.Color;
import java.awt.Font;

/**
 * The ifcmfont info of the report engine.
 */
public interface IFCMFontInfo
{
    Font getFont();

    Color getFontColour();
}
