package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.priterio.sdk.enums.PageOrientationType;
import java.awt.Graphics2D;

/**
 * The iformatted page of the report engine.
 */
public interface IFormattedPage
{
    void paint(Graphics2D graphics2D);

    int getPageNumber();

    PageOrientationType getPageOrientation();

    int getNHorizontalPages();

    void paintLayers(Graphics2D graphics2D);

    Margins getPageMargins();

    default TwipSize getDesignPageSize()
    {
        return null;
    }

    default TwipRect getContentRect()
    {
        return null;
    }

    TwipSize getFullSize();

    boolean isLastPage();

    boolean isLastHorizontalPage();
}
