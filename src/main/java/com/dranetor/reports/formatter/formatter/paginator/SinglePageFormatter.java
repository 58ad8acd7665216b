package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.formatter.formatter.ReportFormatInfoBase;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.objectformatter.IObjectFormatter;
import com.dranetor.reports.formatter.formatter.objectformatter.ObjectFormattingOptions;
import com.dranetor.reports.formatter.formatter.objectformatter.ObjectFormattingResults;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionProperties;
import java.util.List;

/**
 * Formats one page of a report from where its object formatter stands: the page header at the
 * top, then the sections that follow while they fit above the page footer, then the page footer
 * at the bottom of the printable height. The first section that does not fit, that asks for a
 * new page before it or that follows one that asks for a new page after it starts the next page,
 * and the object formatter is left on it; a section taller than a whole page is put on a page of
 * its own and cut at its bottom.
 */
public class SinglePageFormatter
{
    private final ReportFormatInfoBase formatInfo;

    private final IObjectFormatter objectFormatter;

    private final IPageStartInfo pageStart;

    private final boolean formatSuppressedAndNullValues;

    private boolean endOfReportReached;

    private FormattedPage formattedPage;

    private VerticalPageStartInfo nextPageStart;

    private SinglePageFormatter(ReportFormatInfoBase formatInfo, IObjectFormatter objectFormatter, IPageStartInfo pageStart, boolean formatSuppressedAndNullValues)
    {
        this.formatInfo = formatInfo;
        this.objectFormatter = objectFormatter;
        this.pageStart = pageStart;
        this.formatSuppressedAndNullValues = formatSuppressedAndNullValues;
    }

    /**
     * @param pageStartInfo where the page starts
     * @param verticalPageStartInfo where the next page starts, when that is known already
     * @param pageStartInfo2 where the next horizontal page starts, when that is known already
     * @param flag formats the page only to find where the next starts
     * @param flag2 the page is not kept
     * @param flag3 the report is a drill-down view
     * @param flag4 the page comes after the last page break known
     * @param flag5 the report is formatted on single, wide pages
     * @param flag6 suppressed and null-valued objects are formatted too
     */
    public static SinglePageFormatter create(ReportFormatInfoBase reportFormatInfoBase, IObjectFormatter objectFormatter, IPageStartInfo pageStartInfo, VerticalPageStartInfo verticalPageStartInfo, IPageStartInfo pageStartInfo2, boolean flag, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6) throws FormulaException
    {
        return new SinglePageFormatter(reportFormatInfoBase, objectFormatter, pageStartInfo, flag6);
    }

    @SuppressWarnings("unchecked")
    private static List<Section> pageSections(ReportDefinition definition, boolean header)
    {
        return (List<Section>) (header ? definition.getPagePair().getHeader() : definition.getPagePair().getFooter()).getSections();
    }

    public void format(ObjectFormattingResults objectFormattingResults) throws FormulaException
    {
        ReportDefinition definition = formatInfo.getReportDefinition();
        int pageN = pageStart.getPageN();
        formattedPage = new FormattedPage(null, null, pageN, Math.max(1, pageStart.getHorizontalPageN()), definition.getPageSize(),
                                          definition.getMargins(), definition.getPrinter().getPageOrientation());
        if (endOfReportReached) {
            formattedPage.markEndOfReport();
            return;
        }
        ObjectFormattingOptions options = new ObjectFormattingOptions(formatInfo, formattedPage.getSize(), pageN,
                                                                      formattedPage.getHorizontalPageNumber(), formatSuppressedAndNullValues);
        int y = 0;
        for (Section section : pageSections(definition, true)) {
            y = place(objectFormatter.formatSectionAtCurrentRecord(section, options), y);
        }
        int footerHeight = 0;
        for (Section section : pageSections(definition, false)) {
            footerHeight += section.getHeight();
        }
        int bodyBottom = formattedPage.getSize().getHeight() - footerHeight;

        boolean pageHasBody = false;
        DataPosition lastOnPage = objectFormatter.getDataPosition();
        DataPosition breakPosition = null;
        boolean newPageAfter = false;
        while (true) {
            DataPosition position = objectFormatter.getDataPosition();
            if (!position.isPageArea()) {
                FormattedSection section = (FormattedSection) objectFormatter.formatSection(options, objectFormattingResults);
                SectionProperties properties = section.getSectionProperties();
                boolean newPageBefore = properties != null && properties.isNewPageBefore();
                if (pageHasBody && (newPageAfter || newPageBefore || y + section.getHeight() > bodyBottom)) {
                    breakPosition = position;
                    break;
                }
                y = Math.min(place(section, y), bodyBottom);
                pageHasBody = pageHasBody || section.getHeight() > 0;
                lastOnPage = position;
                newPageAfter = properties != null && properties.isNewPageAfter();
            }
            if (!objectFormatter.nextSection()) {
                break;
            }
        }

        objectFormatter.setDataPosition(lastOnPage);
        y = Math.max(y, bodyBottom);
        for (Section section : pageSections(definition, false)) {
            y = place(objectFormatter.formatSectionAtCurrentRecord(section, options), y);
        }

        if (breakPosition == null) {
            formattedPage.markEndOfReport();
            return;
        }
        objectFormatter.setDataPosition(new DataPosition(breakPosition.getSectionInstance(), pageN + 1));
        nextPageStart = new VerticalPageStartInfo(objectFormatter.getDataPosition(), pageStart.getVerticalPageStartInfo(), objectFormatter.getGroupPath());
    }

    /** Puts the section on the page at the height given; returns the height below it. */
    private int place(Object section, int y)
    {
        FormattedSection formatted = (FormattedSection) section;
        formattedPage.add(formatted, new TwipPoint(0, y));
        return y + formatted.getHeight();
    }

    public FormattedPage getFormattedPage() throws FormulaException
    {
        return formattedPage;
    }

    public void setEndOfReportReached(boolean endOfReportReached) throws FormulaException
    {
        this.endOfReportReached = endOfReportReached;
    }

    /** Where the next page starts; null when this page is the last. */
    public VerticalPageStartInfo getNextPageStart() throws FormulaException
    {
        return nextPageStart;
    }

    /** The report's width fits one page across: no horizontal page follows. */
    public IPageStartInfo getNextHorizontalPageStartInfo() throws FormulaException
    {
        return null;
    }
}
