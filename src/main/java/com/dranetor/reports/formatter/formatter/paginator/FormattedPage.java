package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedObject;
import com.dranetor.reports.formulas.FormulaException;
import com.priterio.sdk.enums.PageOrientationType;
import java.awt.Graphics2D;
import java.util.List;

/**
 * The formatted page of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedPage implements IFormattedPage
{
    private boolean partial;

    private int pageNumber;

    private boolean lastPageKnown;

    private int lastKnownPageN;

    private boolean lastPage;

    private boolean lastHorizontalPage;

    private int horizontalPageNumber;

    private TwipSize fullSize;

    private TwipSize size;

    private boolean lastHorizontalPageKnown;

    private int maxHorizontalPageN;

    public FormattedPage()
    {
    }

    public int getChildCount()
    {
        return 0;
    }

    public IFormattedObject getChild(int value)
    {
        return null;
    }

    public TwipPoint getChildPosition(IFormattedObject formattedObject)
    {
        return null;
    }

    public boolean isPartial()
    {
        return partial;
    }

    public int getPageNumber()
    {
        return pageNumber;
    }

    public void setLastPageKnown(boolean flag)
    {
        this.lastPageKnown = flag;
    }

    public void setLastKnownPageN(int value)
    {
        this.lastKnownPageN = value;
    }

    public void setPartial(boolean flag) throws FormulaException
    {
        this.partial = flag;
    }

    public boolean isLastPage()
    {
        return lastPage;
    }

    public boolean isLastHorizontalPage()
    {
        return lastHorizontalPage;
    }

    public void paint(Graphics2D graphics2D)
    {
    }

    public void buildFormattedSectionList(List list)
    {
    }

    public void setPageNumber(int value)
    {
        this.pageNumber = value;
    }

    public void setHorizontalPageNumber(int value)
    {
        this.horizontalPageNumber = value;
    }

    public TwipSize getFullSize()
    {
        return fullSize;
    }

    public TwipSize getSize()
    {
        return size;
    }

    public void setFullSize(TwipSize twipSize)
    {
        this.fullSize = twipSize;
    }

    public void markEndOfReport()
    {
    }

    public void finalizeLayout()
    {
    }

    public void setLastHorizontalPageKnown(boolean flag)
    {
        this.lastHorizontalPageKnown = flag;
    }

    public void setMaxHorizontalPageN(int value)
    {
        this.maxHorizontalPageN = value;
    }

    public void setLastPage(boolean flag)
    {
        this.lastPage = flag;
    }

    public void setLastHorizontalPage(boolean flag)
    {
        this.lastHorizontalPage = flag;
    }

    public FormattedPage(Object objectValue, Object objectValue2, int value, int value2, TwipSize twipSize, Margins margins, PageOrientationType pageOrientationType)
    {
    }

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }

    public PageOrientationType getPageOrientation()
    {
        return null;
    }

    public int getNHorizontalPages()
    {
        return 0;
    }

    public void paintLayers(Graphics2D graphics2D)
    {
    }

    public Margins getPageMargins()
    {
        return null;
    }

    public TwipSize getDesignPageSize()
    {
        return null;
    }

    public TwipRect getContentRect()
    {
        return null;
    }
}
