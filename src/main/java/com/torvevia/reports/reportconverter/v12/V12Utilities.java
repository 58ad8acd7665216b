/*
 * Opens a report document read-only from a file name or from an input stream. Each call gives the
 * document a new DataSourceStorage and DocumentContext, so no two documents opened here share
 * them. Unless loadSavedData is true, the opened document's saved data is switched off before it
 * is returned.
 */
package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.common.progress.IDocumentProgress;
import com.jalrolor.reports.commands.DataSourceStorage;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.common.FormatException;
import com.jalrolor.reports.core.DocumentContext;
import com.jalrolor.reports.core.OpenMode;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Opens v12 report files as ReportDocument2 documents, read-only, each with a data source storage
 * of its own. Without loadSavedData the document's saved data is disabled.
 */
public class V12Utilities
{
    public static ReportDocument2 openV12ReportDocument(String name, boolean useEnglishProperFormatter, boolean loadSavedData, Locale locale, IDocumentProgress progress)
        throws FileNotFoundException, FormatException
    {
        ReportDocument2 doc = ReportDocument2.openFromFile(name, OpenMode.READ_ONLY, false, new DataSourceStorage(), locale, new DocumentContext());
        // With loadSavedData true the document is returned as it was opened.
        if (!loadSavedData)
        {
            doc.setSavedData(false);
        }
        return doc;
    }

    public static ReportDocument2 openV12ReportDocument(InputStream inputStream, boolean loadSavedData, Locale locale, IDocumentProgress progress)
        throws FormatException
    {
        // No open mode is passed for a stream.
        ReportDocument2 doc = ReportDocument2.openFromStream(inputStream, false, new DataSourceStorage(), locale, new DocumentContext());
        if (!loadSavedData)
        {
            doc.setSavedData(false);
        }
        return doc;
    }
}
