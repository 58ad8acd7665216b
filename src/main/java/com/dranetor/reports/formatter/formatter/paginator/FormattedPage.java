package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formattedcontentmodel.IFCMPage;
import com.dranetor.reports.formattedcontentmodel.IFCMPageAttributes;
import com.dranetor.reports.formattedlinemodel.ILineModeller;
import com.dranetor.reports.formattedlinemodel.LineModeller;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedObjectContainer;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedObjectState;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedObject;
import com.dranetor.reports.formulas.FormulaException;
import com.priterio.sdk.enums.PageOrientationType;
import java.awt.Graphics2D;
import java.util.List;

/**
 * A formatted page of a report: its sections, each at its place within the page's margins, the
 * page's size and margins, its number and whether it is the last. It draws itself, and it is the
 * content model that the exporters read, with the line model of its text.
 */
public class FormattedPage extends FormattedObjectContainer implements IFormattedPage, IFCMPage, IFCMPageAttributes
{
    private boolean partial;

    private int pageNumber;

    private boolean lastPageKnown;

    private int lastKnownPageN;

    private boolean lastPage;

    private boolean lastHorizontalPage = true;

    private int horizontalPageNumber;

    private TwipSize fullSize;

    private TwipSize size;

    private TwipSize designPageSize;

    private Margins margins;

    private PageOrientationType orientation;

    private boolean lastHorizontalPageKnown;

    private int maxHorizontalPageN;

    public FormattedPage()
    {
        super(null, null, 0);
    }

    /**
     * A page of the design size and margins: its content is the size within the margins.
     */
    public FormattedPage(Object startingVerticalState, Object startingHorizontalState, int pageNumber, int horizontalPageNumber, TwipSize twipSize, Margins margins, PageOrientationType pageOrientationType)
    {
        super((FormattedObjectState) startingVerticalState, (FormattedObjectState) startingHorizontalState, 8);
        this.pageNumber = pageNumber;
        this.horizontalPageNumber = horizontalPageNumber;
        this.designPageSize = twipSize;
        this.margins = margins;
        this.orientation = pageOrientationType;
        this.size = new TwipSize(twipSize.getWidth() - margins.getWidth(), twipSize.getHeight() - margins.getHeight());
        this.fullSize = twipSize;
    }

    public boolean isPartial()
    {
        return partial;
    }

    public int getPageNumber()
    {
        return pageNumber;
    }

    public int getHorizontalPageNumber()
    {
        return horizontalPageNumber;
    }

    public boolean isLastPageKnown()
    {
        return lastPageKnown;
    }

    public void setLastPageKnown(boolean lastPageKnown)
    {
        this.lastPageKnown = lastPageKnown;
    }

    public int getLastKnownPageN()
    {
        return lastKnownPageN;
    }

    public void setLastKnownPageN(int value)
    {
        this.lastKnownPageN = value;
    }

    public void setPartial(boolean partial) throws FormulaException
    {
        this.partial = partial;
    }

    public boolean isLastPage()
    {
        return lastPage;
    }

    public boolean isLastHorizontalPage()
    {
        return lastHorizontalPage;
    }

    /** Draws the page's sections in points, from the top left corner of its content. */
    public void paint(Graphics2D graphics2D)
    {
        paintLayers(graphics2D);
    }

    public void paintLayers(Graphics2D graphics2D)
    {
        Graphics2D g = (Graphics2D) graphics2D.create();
        try {
            g.scale(1 / 20.0, 1 / 20.0);
            for (int i = 0; i < getChildCount(); i++) {
                IFormattedObject section = getChild(i);
                TwipPoint position = getChildPosition(section);
                Graphics2D sectionGraphics = (Graphics2D) g.create();
                sectionGraphics.translate(position.x, position.y);
                section.paint(sectionGraphics);
                sectionGraphics.dispose();
            }
        }
        finally {
            g.dispose();
        }
    }

    /** Adds the page's sections to the list, in their order down the page. */
    @SuppressWarnings("unchecked")
    public void buildFormattedSectionList(List list)
    {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChild(i) instanceof FormattedSection) {
                list.add(getChild(i));
            }
        }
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
        this.lastPage = true;
    }

    /** The page's layout is final once its sections are placed; nothing is left to lay out. */
    public void finalizeLayout()
    {
    }

    public void setLastHorizontalPageKnown(boolean lastHorizontalPageKnown)
    {
        this.lastHorizontalPageKnown = lastHorizontalPageKnown;
    }

    public boolean isLastHorizontalPageKnown()
    {
        return lastHorizontalPageKnown;
    }

    public void setMaxHorizontalPageN(int value)
    {
        this.maxHorizontalPageN = value;
    }

    public int getMaxHorizontalPageN()
    {
        return maxHorizontalPageN;
    }

    public void setLastPage(boolean lastPage)
    {
        this.lastPage = lastPage;
    }

    public void setLastHorizontalPage(boolean lastHorizontalPage)
    {
        this.lastHorizontalPage = lastHorizontalPage;
    }

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }

    /** The printer's orientation; where it sets none, the page's own: landscape when wider than high. */
    public PageOrientationType getPageOrientation()
    {
        if (orientation == null && designPageSize != null) {
            return designPageSize.getWidth() > designPageSize.getHeight() ? PageOrientationType.landscape : PageOrientationType.portrait;
        }
        return orientation;
    }

    /** The report's width fits one page across: a page has one horizontal page. */
    public int getNHorizontalPages()
    {
        return 1;
    }

    public Margins getPageMargins()
    {
        return margins;
    }

    public TwipSize getDesignPageSize()
    {
        return designPageSize;
    }

    public TwipRect getContentRect()
    {
        return new TwipRect(TwipPoint.ZERO_POSITION, size);
    }

    public IFCMPage modelContents()
    {
        return this;
    }

    public ILineModeller getPlainTextLineModeller()
    {
        return new LineModeller();
    }
}
