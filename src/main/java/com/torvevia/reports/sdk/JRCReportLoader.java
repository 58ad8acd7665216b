package com.torvevia.reports.sdk;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.reportconverter.Message;
import com.torvevia.reports.reportconverter.ReportConversionException;
import com.torvevia.reports.reportconverter.ReportConverterResources;
import com.torvevia.reports.reportconverter.v12.V12SaveLoader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Opens report files for the request handlers, through the report file format's save loader: the
 * file name (or stream), then the repository path, the viewing locale (which also formats the
 * data), the product locale and the open options. The report's saved data is loaded with it, and
 * a report opened from a file keeps the file's name, which a save in place writes to.
 */
public class JRCReportLoader
{
    public ReportDocument getReport(String documentFileSystemName, String repositoryPathName, Locale preferredViewingLocale, Locale preferredProductLocale, int openOptions) throws SaveLoadException
    {
        try
        {
            V12SaveLoader loader = new V12SaveLoader();
            ReportDocument report = loaded(loader, loader.load(new File(documentFileSystemName), preferredViewingLocale, preferredViewingLocale, DocumentProgress.create()));
            report.setPathName(documentFileSystemName);
            return report;
        }
        catch (FileNotFoundException e)
        {
            throw new SaveLoadException(null, e);
        }
    }

    public ReportDocument getReport(InputStream inputStream, String repositoryPathName, Locale preferredViewingLocale, Locale preferredProductLocale, int openOptions) throws SaveLoadException
    {
        try
        {
            V12SaveLoader loader = new V12SaveLoader();
            return loaded(loader, loader.load(inputStream, preferredViewingLocale, preferredViewingLocale, true, DocumentProgress.create()));
        }
        catch (FileNotFoundException e)
        {
            throw new SaveLoadException(null, e);
        }
    }

    /**
     * The report that the loader gave; where its conversion failed (the loader gives none), the
     * failure, with the cause of the loader's first error.
     */
    private static ReportDocument loaded(V12SaveLoader loader, ReportDocument report) throws SaveLoadException
    {
        if (report == null)
        {
            Message error = loader.getFirstErrorMessage();
            throw new ReportConversionException("JRC00003455", error == null ? null : error.toString(), ReportConverterResources.getFactory(), "loadFailed",
                error == null ? null : error.getCause());
        }
        return report;
    }

    public ReportDocument getReport(String documentFileSystemName, String repositoryPathName, Locale preferredViewingLocale, Locale preferredProductLocale, int openOptions, boolean isUniversal) throws SaveLoadException
    {
        return getReport(documentFileSystemName, repositoryPathName, preferredViewingLocale, preferredProductLocale, openOptions);
    }
}
