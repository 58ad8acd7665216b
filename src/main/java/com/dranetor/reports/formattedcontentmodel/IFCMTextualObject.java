package com.dranetor.reports.formattedcontentmodel;

import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.priterio.sdk.enums.AlignmentType;

/**
 * A formatted object that shows text: the text, its font and how it is aligned in the object.
 */
public interface IFCMTextualObject
{
    String getWholeString();

    FontColourProperties getFontColour();

    AlignmentType getHorizontalAlignment();

    int getWidth();
}
