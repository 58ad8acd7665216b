package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportCommand;
import com.jalrolor.reports.common.ReportSource;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.common.debug.Assertions;

import org.apache.log4j.Logger;

/**
 * Inserts a new text object into a section within the given rectangle, optionally filled with
 * initial text.
 */
public class InsertTextObjectCommand2 extends BaseCommand2
{

    private InsertTextObjectCommand2(ReportDocument2 reportdocument2, AbstractSection abstractsection, Rectangle2 rectangle2, String s, String s1)
    {
        super(reportdocument2, commandName, abstractsection, rectangle2, s);
        this.initialText = s1;
    }

    /**
     * Null and empty initial text are treated the same and give an empty text object. Any other
     * text goes into the new object.
     */
    @Override
    protected ReportObject2 buildObject()
        throws ReportSource
    {
        AbstractSection abstractsection = this.getSectionAt(this.sectionIndex);
        Assertions.check(abstractsection != null);

        ReportDocument3 newTextObject = null;
        if (this.initialText == null || this.initialText.length() == 0)
        {
            newTextObject = ReportDocument3.createEmpty((ObjectContainer)abstractsection);
        }
        else
        {
            newTextObject = ReportDocument3.createWithText(abstractsection, this.initialText, null, null);
        }
        return newTextObject;
    }

    /**
     * Uses "" as the object name and no initial text. Each nested create logs its own begin and
     * end, so one call writes three pairs when debug logging is on.
     */
    public static ReportCommand createDefault(ReportDocument2 reportdocument2, AbstractSection abstractsection, Rectangle2 rectangle2)
        throws InvalidRangeException
    {
        if (InsertTextObjectCommand2.logger.isEnabledFor(InsertTextObjectCommand2.debugLevel))
        {
            Object aobj[] =
            {
                "section=" + abstractsection, "contentRect=" + rectangle2
            };
            CommandLogger.logCreate(InsertTextObjectCommand2.logger, InsertTextObjectCommand2.debugLevel, InsertTextObjectCommand2.commandName, null, true, reportdocument2, aobj);
        }
        ReportCommand reportcommand = create(reportdocument2, abstractsection, rectangle2, "");
        if (InsertTextObjectCommand2.logger.isEnabledFor(InsertTextObjectCommand2.debugLevel))
        {
            CommandLogger.logCreate(InsertTextObjectCommand2.logger, InsertTextObjectCommand2.debugLevel, InsertTextObjectCommand2.commandName, reportcommand, false, reportdocument2, null);
        }
        return reportcommand;
    }

    /**
     * Passes null initial text, so buildObject creates an empty object.
     */
    public static ReportCommand create(ReportDocument2 reportdocument2, AbstractSection abstractsection, Rectangle2 rectangle2, String s)
        throws InvalidRangeException
    {
        if (InsertTextObjectCommand2.logger.isEnabledFor(InsertTextObjectCommand2.debugLevel))
        {
            Object aobj[] =
            {
                "section=" + abstractsection, "contentRect=" + rectangle2, "objectName=" + s
            };
            CommandLogger.logCreate(InsertTextObjectCommand2.logger, InsertTextObjectCommand2.debugLevel, InsertTextObjectCommand2.commandName, null, true, reportdocument2, aobj);
        }
        ReportCommand reportcommand = createWithText(reportdocument2, abstractsection, rectangle2, s, null);
        if (InsertTextObjectCommand2.logger.isEnabledFor(InsertTextObjectCommand2.debugLevel))
        {
            CommandLogger.logCreate(InsertTextObjectCommand2.logger, InsertTextObjectCommand2.debugLevel, InsertTextObjectCommand2.commandName, reportcommand, false, reportdocument2, null);
        }
        return reportcommand;
    }

    public static ReportCommand createWithText(ReportDocument2 reportdocument2, AbstractSection abstractsection, Rectangle2 rectangle2, String s, String s1)
        throws InvalidRangeException
    {
        if (InsertTextObjectCommand2.logger.isEnabledFor(InsertTextObjectCommand2.debugLevel))
        {
            Object aobj[] =
            {
                "section=" + abstractsection, "contentRect=" + rectangle2, "objectName=" + s, "initialText=" + CommandLogger.quote(s1)
            };
            CommandLogger.logCreate(InsertTextObjectCommand2.logger, InsertTextObjectCommand2.debugLevel, InsertTextObjectCommand2.commandName, null, true, reportdocument2, aobj);
        }
        Assertions.check(reportdocument2 != null && abstractsection != null && rectangle2 != null);
        // Whatever the assertion does, a null document, section or rectangle ends in
        // InvalidRangeException here.
        if (reportdocument2 == null || abstractsection == null || rectangle2 == null)
        {
            throw new InvalidRangeException();
        }
        BaseCommand2 basecommand2 = new InsertTextObjectCommand2(reportdocument2, abstractsection, rectangle2, s, s1);
        // The command is prepared before it is returned to the caller.
        basecommand2.prepare();
        if (InsertTextObjectCommand2.logger.isEnabledFor(InsertTextObjectCommand2.debugLevel))
        {
            CommandLogger.logCreate(InsertTextObjectCommand2.logger, InsertTextObjectCommand2.debugLevel, InsertTextObjectCommand2.commandName, basecommand2, false, reportdocument2, null);
        }
        return basecommand2;
    }

    /**
     * Every log line from this class uses this name, which has no trailing "2".
     */
    private static String commandName = "InsertTextObjectCommand";
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.z");
    private String initialText;

}
