/*
 * Answers which pairs of output format and view mode are supported, using one fixed table built
 * once when the class loads. The single shared instance exposes the table by index through
 * getCount and getItem, and isSupported searches it for a pair. The table cannot change after
 * loading, so every call on any instance sees the same 49 entries.
 */
package com.torvevia.rebean.wi.internal.viewing.views;

import com.torvevia.rebean.wi.OutputFormatType;
import com.torvevia.rebean.wi.SupportedView;
import com.torvevia.rebean.wi.SupportedViews;
import com.torvevia.rebean.wi.ViewModeType;

/** A list of SupportedView objects provided by the web intelligence view module. */
public class WISupportedViews implements SupportedViews
{
    //==============================
    // m_Members
    //==============================
    
    private static final SupportedView[] SUPPORTED_VIEWS = 
    { new WISupportedView(OutputFormatType.XLSDataCentric, ViewModeType.Document)
    , new WISupportedView(OutputFormatType.XLSDataCentric, ViewModeType.Report)
    , new WISupportedView(OutputFormatType.XLSDataCentric, ViewModeType.ReportPage)
    , new WISupportedView(OutputFormatType.XLSDataCentric, ViewModeType.QuickReportPage)
    , new WISupportedView(OutputFormatType.XLSDataCentric, ViewModeType.ReportPart)
    
    , new WISupportedView(OutputFormatType.XLSXDataCentric, ViewModeType.Document)
    , new WISupportedView(OutputFormatType.XLSXDataCentric, ViewModeType.Report)
    , new WISupportedView(OutputFormatType.XLSXDataCentric, ViewModeType.ReportPage)
    , new WISupportedView(OutputFormatType.XLSXDataCentric, ViewModeType.QuickReportPage)
    , new WISupportedView(OutputFormatType.XLSXDataCentric, ViewModeType.ReportPart)
    
    , new WISupportedView(OutputFormatType.XLS, ViewModeType.Document)
    , new WISupportedView(OutputFormatType.XLS, ViewModeType.Report)
    , new WISupportedView(OutputFormatType.XLS, ViewModeType.ReportPage)
    , new WISupportedView(OutputFormatType.XLS, ViewModeType.QuickReportPage)
    , new WISupportedView(OutputFormatType.XLS, ViewModeType.ReportPart)

    , new WISupportedView(OutputFormatType.XLSX, ViewModeType.Document)
    , new WISupportedView(OutputFormatType.XLSX, ViewModeType.Report)
    , new WISupportedView(OutputFormatType.XLSX, ViewModeType.ReportPage)
    , new WISupportedView(OutputFormatType.XLSX, ViewModeType.QuickReportPage)
    , new WISupportedView(OutputFormatType.XLSX, ViewModeType.ReportPart)

    , new WISupportedView(OutputFormatType.PDF, ViewModeType.Document)

    , new WISupportedView(OutputFormatType.PDF, ViewModeType.Report)
    , new WISupportedView(OutputFormatType.PDF, ViewModeType.ReportPage)
    , new WISupportedView(OutputFormatType.PDF, ViewModeType.QuickReportPage)
    , new WISupportedView(OutputFormatType.PDF, ViewModeType.ReportPart)

    , new WISupportedView(OutputFormatType.CSVRO, ViewModeType.Document)
    , new WISupportedView(OutputFormatType.CSVRO, ViewModeType.Report)
    , new WISupportedView(OutputFormatType.CSVRO, ViewModeType.ReportPage)
    , new WISupportedView(OutputFormatType.CSVRO, ViewModeType.QuickReportPage)
    , new WISupportedView(OutputFormatType.CSVRO, ViewModeType.ReportPart)

    , new WISupportedView(OutputFormatType.CSV, ViewModeType.DataProvider)
    , new WISupportedView(OutputFormatType.CSV, ViewModeType.DataProviders)

    , new WISupportedView(OutputFormatType.XML, ViewModeType.Report)
    , new WISupportedView(OutputFormatType.XML, ViewModeType.ReportPage)
    , new WISupportedView(OutputFormatType.XML, ViewModeType.QuickReportPage)
    , new WISupportedView(OutputFormatType.XML, ViewModeType.DataProviders)
    , new WISupportedView(OutputFormatType.XML, ViewModeType.DataProvider)
    , new WISupportedView(OutputFormatType.XML, ViewModeType.ReportPart)

    , new WISupportedView(OutputFormatType.DHTML, ViewModeType.Report)
    , new WISupportedView(OutputFormatType.DHTML, ViewModeType.ReportPage)
    , new WISupportedView(OutputFormatType.DHTML, ViewModeType.QuickReportPage)
    , new WISupportedView(OutputFormatType.DHTML, ViewModeType.ReportPart)

    , new WISupportedView(OutputFormatType.HTML, ViewModeType.Report)
    , new WISupportedView(OutputFormatType.HTML, ViewModeType.ReportPage)
    , new WISupportedView(OutputFormatType.HTML, ViewModeType.QuickReportPage)

    , new WISupportedView(OutputFormatType.MHTML, ViewModeType.Report)
    , new WISupportedView(OutputFormatType.MHTML, ViewModeType.ReportPage)
    , new WISupportedView(OutputFormatType.MHTML, ViewModeType.QuickReportPage)
    , new WISupportedView(OutputFormatType.MHTML, ViewModeType.ReportPart)
    };
    
    /**
     * Declared after the table, but its construction does not read the table. Any other instance
     * built with the implicit constructor would behave the same, since all state is static.
     */
    private static final WISupportedViews INSTANCE = new WISupportedViews();
    
    //==============================
    // Accessors
    //==============================

    /**
     * Get the singleton instance of this class.
     * @return the singleton instance of this class.
     */
    public static WISupportedViews getInstance()
    {
        return INSTANCE;
    }

    
    /** 
     * {@inheritDoc}
     */
    public final int getCount()
    {
        // Counts the table rows: 49 in all. That is 5 modes each for XLSDataCentric,
        // XLSXDataCentric, XLS, XLSX, PDF and CSVRO, 2 for CSV, 6 for XML, 4 each for DHTML and
        // MHTML, and 3 for HTML.
        return SUPPORTED_VIEWS.length;
    }

    /**
     * {@inheritDoc}
     */
    public final SupportedView getItem(final int i)
    {
        // Valid indexes run from 0 to getCount() - 1; any other value throws
        // ArrayIndexOutOfBoundsException. The returned entry is the shared table object itself,
        // whose fields are final.
        return SUPPORTED_VIEWS[i]; 
    }

    /** 
     * {@inheritDoc}
     * @throws NullPointerException if <code>outputFormatType</code> is null.
     * @throws NullPointerException if <code>viewModeType</code> is null.
     */
    public final boolean isSupported(OutputFormatType outputFormatType, ViewModeType viewModeType)
    {
        // Nulls are rejected up front so the exception names the offending argument, instead of
        // failing inside the loop when value() is called on it.
        if (null == outputFormatType) throw new NullPointerException("outputFormatType");
        if (null == viewModeType) throw new NullPointerException("viewModeType");
        
        boolean found = false;
        // Scans linearly in table order; the !found test ends the loop right after the first
        // match, so the cost grows with the matching entry's position.
        for (int supportedViewIndex = 0; (supportedViewIndex < SUPPORTED_VIEWS.length) && !found; supportedViewIndex++)
        {
            SupportedView supportedView = SUPPORTED_VIEWS[supportedViewIndex];
            
            // Pairs match by value(), not by object identity, so any instance with the same
            // value() counts. For example, (CSV, DataProvider) matches at index 30. (HTML,
            // ReportPart) matches nothing, because HTML lists only Report, ReportPage and
            // QuickReportPage.
            if ((supportedView.getOutputFormatType().value() == outputFormatType.value())
            && (supportedView.getViewModeType().value() == viewModeType.value()))
            {
                found = true;
            }
        }
        
        // Returns false for any pair absent from the table, such as (PDF, DataProvider), since no
        // default or wildcard entry applies.
        return found;
    }
}
