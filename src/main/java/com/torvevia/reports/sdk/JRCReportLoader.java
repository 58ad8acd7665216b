package com.torvevia.reports.sdk;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.reportdefinition.ReportDocument;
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
    public ReportDocument getReport(String name, String name2, Locale locale, Locale locale2, int value) throws SaveLoadException
    {
        try
        {
            ReportDocument report = new V12SaveLoader().load(new File(name), locale, locale, DocumentProgress.create());
            report.setPathName(name);
            return report;
        }
        catch (FileNotFoundException e)
        {
            throw new SaveLoadException(null, e);
        }
    }

    public ReportDocument getReport(InputStream inputStream, String name, Locale locale, Locale locale2, int value) throws SaveLoadException
    {
        try
        {
            return new V12SaveLoader().load(inputStream, locale, locale, true, DocumentProgress.create());
        }
        catch (FileNotFoundException e)
        {
            throw new SaveLoadException(null, e);
        }
    }

    public ReportDocument getReport(String name, String name2, Locale locale, Locale locale2, int value, boolean flag) throws SaveLoadException
    {
        return getReport(name, name2, locale, locale2, value);
    }
}
