/*
 * Inserts a new text object into a report section inside a given rectangle. The factories form a
 * chain: createDefault passes an empty object name to create, create passes null initial text to
 * createWithText, and createWithText checks the arguments, builds the command and calls prepare.
 * buildObject supplies the object itself. It resolves the section again from its stored index and
 * creates either an empty text object or one filled with the initial text.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportCommand;
import com.jalrolor.reports.common.ReportSource;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.common.debug.Assertions;

import org.apache.log4j.Logger;

public class InsertTextObjectCommand2 extends BaseCommand2
{

    private InsertTextObjectCommand2(ReportDocument2 reportDocument, AbstractSection section, Rectangle2 rectangle, String objectName, String initialText)
    {
        super(reportDocument, commandName, section, rectangle, objectName);
        this.initialText = initialText;
    }

    @Override
    protected ReportObject2 buildObject()
        throws ReportSource
    {
        // The section is fetched through the base command's stored index rather than kept as a
        // reference.
        AbstractSection section = this.getSectionAt(this.sectionIndex);
        Assertions.check(section != null);

        ReportDocument3 newTextObject = null;
        // Null text and empty text both give an empty text object, so a null from create and an
        // empty string behave alike.
        if (this.initialText == null || this.initialText.length() == 0)
        {
            newTextObject = ReportDocument3.createEmpty((ObjectContainer)section);
        }
        else
        {
            newTextObject = ReportDocument3.createWithText(section, this.initialText, null, null);
        }
        return newTextObject;
    }

    public static ReportCommand createDefault(ReportDocument2 reportDocument, AbstractSection section, Rectangle2 rectangle)
        throws InvalidRangeException
    {
        if (InsertTextObjectCommand2.logger.isEnabledFor(InsertTextObjectCommand2.debugLevel))
        {
            Object actualParams[] =
            {
                "section=" + section, "contentRect=" + rectangle
            };
            CommandLogger.logCreate(InsertTextObjectCommand2.logger, InsertTextObjectCommand2.debugLevel, InsertTextObjectCommand2.commandName, null, true, reportDocument, actualParams);
        }
        // An empty string is used as the object name here, not null.
        ReportCommand command = create(reportDocument, section, rectangle, "");
        if (InsertTextObjectCommand2.logger.isEnabledFor(InsertTextObjectCommand2.debugLevel))
        {
            CommandLogger.logCreate(InsertTextObjectCommand2.logger, InsertTextObjectCommand2.debugLevel, InsertTextObjectCommand2.commandName, command, false, reportDocument, null);
        }
        return command;
    }

    public static ReportCommand create(ReportDocument2 reportDocument, AbstractSection section, Rectangle2 rectangle, String objectName)
        throws InvalidRangeException
    {
        if (InsertTextObjectCommand2.logger.isEnabledFor(InsertTextObjectCommand2.debugLevel))
        {
            Object actualParams[] =
            {
                "section=" + section, "contentRect=" + rectangle, "objectName=" + objectName
            };
            CommandLogger.logCreate(InsertTextObjectCommand2.logger, InsertTextObjectCommand2.debugLevel, InsertTextObjectCommand2.commandName, null, true, reportDocument, actualParams);
        }
        // Passing null text makes buildObject take the empty-object path.
        ReportCommand command = createWithText(reportDocument, section, rectangle, objectName, null);
        if (InsertTextObjectCommand2.logger.isEnabledFor(InsertTextObjectCommand2.debugLevel))
        {
            CommandLogger.logCreate(InsertTextObjectCommand2.logger, InsertTextObjectCommand2.debugLevel, InsertTextObjectCommand2.commandName, command, false, reportDocument, null);
        }
        return command;
    }

    public static ReportCommand createWithText(ReportDocument2 reportDocument, AbstractSection section, Rectangle2 rectangle, String objectName, String initialText)
        throws InvalidRangeException
    {
        if (InsertTextObjectCommand2.logger.isEnabledFor(InsertTextObjectCommand2.debugLevel))
        {
            Object actualParams[] =
            {
                "section=" + section, "contentRect=" + rectangle, "objectName=" + objectName, "initialText=" + CommandLogger.quote(initialText)
            };
            CommandLogger.logCreate(InsertTextObjectCommand2.logger, InsertTextObjectCommand2.debugLevel, InsertTextObjectCommand2.commandName, null, true, reportDocument, actualParams);
        }
        // The same condition is tested directly below, so null arguments raise
        // InvalidRangeException whatever the assertion does.
        Assertions.check(reportDocument != null && section != null && rectangle != null);
        if (reportDocument == null || section == null || rectangle == null)
        {
            throw new InvalidRangeException();
        }
        BaseCommand2 command = new InsertTextObjectCommand2(reportDocument, section, rectangle, objectName, initialText);
        // prepare runs before the command is returned, so whatever it sets up is already in place
        // when the caller receives the command.
        command.prepare();
        if (InsertTextObjectCommand2.logger.isEnabledFor(InsertTextObjectCommand2.debugLevel))
        {
            CommandLogger.logCreate(InsertTextObjectCommand2.logger, InsertTextObjectCommand2.debugLevel, InsertTextObjectCommand2.commandName, command, false, reportDocument, null);
        }
        return command;
    }

    private static String commandName = "InsertTextObjectCommand";
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.z");
    /**
     * Text for the new object; null or empty means an empty text object.
     */
    private String initialText;

}
