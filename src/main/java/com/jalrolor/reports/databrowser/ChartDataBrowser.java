package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.Group;
import com.jalrolor.reports.commands.PageState;
import com.jalrolor.reports.commands.ReportSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the base of the data browsers that feed a chart; the chart engine that drives
 * them is not here. It keeps what it is given, a state for each report section keyed by the
 * section type, and passes the browser commands on.
 */
abstract class ChartDataBrowser {
    /** The report sections that the chart reads, none until the chart engine adds them. */
    protected final Sections reportSections = new Sections();
    /** The state of each section, keyed by its section type. */
    protected Map sectionStates = new HashMap();
    protected final FormatState formatState = new FormatState();

    private final DataSource dataSource;
    private final ChartSupport.Calculator calculator;
    private final boolean handleSubreports;
    private final PageState pageState;
    private final List gridChartKeys;
    private final HeaderColumnAccessor.ColumnMap columnMap;
    private final HeaderColumnAccessor.ColumnDescriptions columnDescriptions;
    private final HeaderColumnAccessor accessor;

    /**
     * The report sections in their order.
     */
    static class Sections {
        private final List sections = new ArrayList();

        int getSectionCount() {
            return this.sections.size();
        }

        ReportSection getSection(int index) {
            return (ReportSection) this.sections.get(index);
        }
    }

    /**
     * Whether the browser commands are processed.
     */
    static class FormatState {
        private boolean processingAllowed = true;

        boolean isProcessingAllowed() {
            return this.processingAllowed;
        }
    }

    ChartDataBrowser(DataSource dataSource, ChartSupport.Calculator calculator, boolean handleSubreports,
            PageState pageState, List gridChartKeys, HeaderColumnAccessor.ColumnMap columnMap,
            HeaderColumnAccessor.ColumnDescriptions columnDescriptions, HeaderColumnAccessor accessor)
            throws DataBrowserException {
        this.dataSource = dataSource;
        this.calculator = calculator;
        this.handleSubreports = handleSubreports;
        this.pageState = pageState;
        this.gridChartKeys = gridChartKeys;
        this.columnMap = columnMap;
        this.columnDescriptions = columnDescriptions;
        this.accessor = accessor;
    }

    protected void initializeSectionStates(List sections) throws DataBrowserException {
    }

    protected void swapSectionStates() {
    }

    /**
     * A command is processed unless the browser has been closed to it; the base class accepts
     * every command.
     */
    protected boolean processCommand(BrowserCommand cmd) throws DataBrowserException {
        return true;
    }

    protected void beginGroup(Group group) throws DataBrowserException {
    }

    protected void endGroup(int groupNumber) {
    }

    /**
     * The group data of the given sections: each section's entry, in their order.
     */
    protected List collectGroupData(List sections) {
        return new ArrayList(sections);
    }
}
