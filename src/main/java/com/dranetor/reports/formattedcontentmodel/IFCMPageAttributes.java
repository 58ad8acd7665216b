package com.dranetor.reports.formattedcontentmodel;

import com.dranetor.reports.common.Margins;

/**
 * The ifcmpage attributes of the report engine.
 */
public interface IFCMPageAttributes
{
    Margins getPageMargins();

    boolean isLastPage();
}
