/*
 * Models a formatted page as lines per page area: initialize configures the modeller, modelFCMPage
 * models a page, and getAreaContents reads an area's lines.
 */
package com.dranetor.reports.formattedlinemodel;

import com.dranetor.reports.formattedcontentmodel.IFCMPageAttributes;
import java.util.Properties;

/**
 * The iline modeller of the report engine.
 */
public interface ILineModeller
{
    void modelFCMPage(IFCMPageAttributes fCMPageAttributes, int value);

    ILMPageLineCollection getAreaContents(LMTypes.LMAreaType lMAreaType);

    void initialize(Properties properties, Object objectValue);
}
