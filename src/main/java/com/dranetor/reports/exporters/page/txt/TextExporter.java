/*
 * Plain-text exporter that supplies its property definition file, config keys and space padding.
 * For each content tree it checks that the top level is a page, configures the line modeller and
 * hands the page to formatPage in TextBaseExporter.
 */
package com.dranetor.reports.exporters.page.txt;

import com.dranetor.reports.exporters.page.txt.common.TXTResources;
import com.dranetor.reports.exportinterface2.exceptions.ExportException;
import com.dranetor.reports.exportinterface2.exceptions.InternalFormatterException;
import com.dranetor.reports.formattedcontentmodel.IFCMModeller;
import com.dranetor.reports.formattedcontentmodel.IFCMPage;
import com.dranetor.reports.formattedcontentmodel.IFCMPageAttributes;

import java.io.IOException;

/**
 * Exporter that writes the report's pages as plain text.
 */
public class TextExporter extends TextBaseExporter
{
    /**
     * Property definition file handed to the base constructor.
     */
    protected static String propertyDefinitionFile ="text_properties.xml";


    public TextExporter() throws ExportException, IOException
    {
        super(propertyDefinitionFile);
       // Spaces fill the gaps between placed objects on a line.
       separator = ' '; // override default
        setPropertyKey();
    }

    /**
     * Config keys read through readStringFromConfig; the BOM flag is looked up at
     * Export.TEXT.IncludeUTF8BOM.
     */
    public void setPropertyKey(){
        this.EXPORT_OPTIONS = "Export.TEXT" ;
        this.EXPORT_INCLUDE_UTF8_BOM = EXPORT_OPTIONS + ".IncludeUTF8BOM";
    }

    /**
     * Rejects a null modeller or a null modelled page with a NullPointerException, and a top level
     * that is not a page with InternalFormatterException, before any output is written.
     */
    @Override
    public void processFormattedContent(IFCMModeller contentModeller) throws IOException, ExportException
    {
        logger.logInfo("in formatContent()");

        // Get the contents to format
        if (null == contentModeller)
        {
            // error, this formatter must have some contents to format
            logger.logError("null modeller");
            NullPointerException nullEx = new NullPointerException(TXTResources.loadString("ErrNullModelledContents"));
            logger.logThrowable(null, nullEx);
            throw nullEx;
        }

        // model the page contents
        IFCMPage contentModelledContents = contentModeller.modelContents();
        if (null == contentModelledContents)
        {
            NullPointerException nullEx = new NullPointerException(TXTResources.loadString("ErrNullModelledContents"));
            logger.logThrowable(null, nullEx);
            throw nullEx;
        }

        if (!(contentModelledContents instanceof IFCMPageAttributes))
        {
            logger.logError("Top level object must be a page");
            throw new InternalFormatterException("JRC00003689");
        }


        // Only the first call configures the modeller, so options changed afterwards do not reach
        // it.
        initLineModeller(contentModeller);

        try
        {
            formatPage(contentModelledContents);
        }
        catch (IOException e)
        {
            // Logged, then rethrown unchanged.
            logger.logThrowable(null, e);
            throw e;
        }
    }
}
