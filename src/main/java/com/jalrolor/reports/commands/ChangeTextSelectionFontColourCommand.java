package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.EventKind;
import com.jalrolor.reports.core.FontDescription;
import com.jalrolor.reports.core.FontFactory;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportCommand;
import com.jalrolor.reports.core.ReportException;

import java.awt.Color;

import org.apache.log4j.Logger;

/**
 * This command changes the font and font colour of a selection in a text
 * object. If a font description is given, the new font is created from it
 * together with the font colour; otherwise only the colour is set.
 */
public class ChangeTextSelectionFontColourCommand extends ChangeCommandBase
{
    private static String commandName = "ChangeTextSelectionFontColourCommand";
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.o");

    private FontColourProperties2 font;
    private int characterSpacing;
    private int startPos;
    private int endPos;

    /**
     * Creates the command that sets the font and/or font colour of a text
     * selection.
     *
     * @param rd the document session this command is associated with.
     * @param textObject The object whose font properties will be set.
     * @param fontDescription the description of the new font, or null.
     * @param fontColour the font colour, or null.
     */
    public static ReportCommand create(DocumentSession rd,
        TextObject2 textObject, FontDescription fontDescription,
        Color fontColour, int characterSpacing, int startPos, int endPos, boolean suppress)
        throws ReportException
    {
        // Creation is logged before validation, so a rejected call is still logged.
        if (logger.isEnabledFor(LOG_LEVEL))
        {
            Object[] params =
                new Object[]
                {
                    "textObject=" + textObject,
                    "fontDescription=" + fontDescription,
                    "fontColour=" + fontColour,
                    "characterSpacing=" + characterSpacing,
                    "startPos=" + startPos,
                    "endPos=" + endPos
                };
            CommandLog.logCreate(logger, LOG_LEVEL, commandName, null, true, rd, params);
        }

        // Check input arguments.
        if (rd == null || textObject == null)
        {
            // A null session or text object is rejected before the range check.
            throw new InvalidRangeException();
        }

        // Check the range.
        ChangeCommandBase.SelectionRange.validate(startPos, endPos);

        ChangeTextSelectionFontColourCommand command =
            new ChangeTextSelectionFontColourCommand(rd, textObject, fontDescription,
                fontColour, characterSpacing, startPos, endPos, suppress);

        if (logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLog.logCreate(logger, LOG_LEVEL, commandName, command,
                false, rd, null);
        }

        return command;
    }

    /**
     * Constructor with the new font settings as arguments.
     */
    private ChangeTextSelectionFontColourCommand(DocumentSession rd,
        TextObject2 textObject, FontDescription fontDescription,
        Color fontColour, int characterSpacing, int startPos, int endPos, boolean suppress)
    {
        super(rd, commandName, textObject, suppress);

        // Initialize the font.
        if (fontDescription == null)
        {
            // With no font description, default properties from the report's font factory are
            // used. The colour is applied only when given.
            this.font = new FontColourProperties2(rd.getReportDefinition().getFontFactory());
            if (fontColour != null)
            {
                this.font.setColour(fontColour);
            }
        }
        else
        {
            FontFactory fontFactory = rd.getReportDefinition().getFontFactory();
            // With a description, the font is created from it. The colour is passed as given, even
            // if null.
            this.font =
                new FontColourProperties2(fontFactory, fontFactory.createFont(fontDescription), fontColour);
        }

        this.characterSpacing = characterSpacing;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    /**
     * Applies the new font to the selection of the text object.
     */
    @Override
    protected void execute()
        throws ReportException
    {
        if (logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLog.logExecute(logger, LOG_LEVEL, commandName, this,
                true, getSession());
        }

        // The target is always a text object, because create only accepts a TextObject2.
        TextObject2 textObject = (TextObject2) getTargetObject();

        // Copy in the new selection fonts.
        textObject.setSelectionFont(font, characterSpacing, startPos, endPos);

        // Tell the events service to update the object with the new format.
        getSession().fireEvent(EventKind.OBJECT_CHANGED,
            new com.jalrolor.reports.commands.events.ObjectEvent(textObject));

        getSession().setModified(true);

        if (logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLog.logExecute(logger, LOG_LEVEL, commandName, this,
                false, getSession());
        }
    }
}
