package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formattedcontentmodel.IFCMModeller;
import com.priterio.sdk.enums.PageOrientationType;
import java.awt.Graphics2D;

/**
 * A formatted page of a report: what it is drawn with, and the content model that the
 * exporters read.
 */
public interface IFormattedPage extends IFCMModeller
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
