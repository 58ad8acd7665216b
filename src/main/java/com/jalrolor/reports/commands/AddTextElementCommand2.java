/*
 * Builds and runs a command that inserts one run of formatted text into a paragraph of a text
 * object in a report. The static create method logs its inputs when debug logging is on. It then
 * rejects a null report or text object, passes the character spacing to the shared validator,
 * builds the command and calls applyToTextObject once before returning it. The private constructor
 * turns the optional font description and colour into a FontColourProperties2 taken from the
 * report definition's font source. registerParameter later calls applyToTextObject again, then
 * inserts a TextElement2 made from the stored text, format and spacing at the stored paragraph
 * index.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FontDescription;
import com.jalrolor.reports.core.FontSource;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

import java.awt.Color;

import org.apache.log4j.Logger;

public class AddTextElementCommand2 extends ChangeCommandBase
{
    private static String commandName;
    private static Logger logger;
    private int paragraphIndex;
    private String insertText;
    private FontColourProperties2 textFormat;
    private int characterSpacing;
    
    public static OptionalPhaseCommand create(final ReportDocument2 report, final TextObject2 textObject, final int paragraphIndex, final String insertText, final FontDescription fontDescription, final Color color, final int characterSpacing, final boolean flag) throws InvalidRangeException {
        // The details array and its string joins are only built when debug logging is enabled. The
        // first log call passes a null command because none exists yet.
        if (AddTextElementCommand2.logger.isEnabledFor(AddTextElementCommand2.debugLevel)) {
            final Object[] details = { "targetTextObject=" + textObject, "paragraphIndex=" + paragraphIndex, "insertText=" + CommandLogger.quote(insertText), "fontDescription=" + fontDescription, "fontColour=" + color, "characterSpacing=" + characterSpacing };
            CommandLogger.log(AddTextElementCommand2.logger, AddTextElementCommand2.debugLevel, AddTextElementCommand2.commandName, null, true, report, details);
        }
        if (report == null || textObject == null) {
            throw new InvalidRangeException();
        }
        ChangeCommandBase.Validator.check(characterSpacing);
        final AddTextElementCommand2 command = new AddTextElementCommand2(report, textObject, paragraphIndex, insertText, fontDescription, color, characterSpacing, flag);
        // The applier runs once at creation, so an InvalidRangeException it throws comes out of
        // create before the command is handed back.
        command.applyToTextObject();
        if (AddTextElementCommand2.logger.isEnabledFor(AddTextElementCommand2.debugLevel)) {
            CommandLogger.log(AddTextElementCommand2.logger, AddTextElementCommand2.debugLevel, AddTextElementCommand2.commandName, command, false, report, null);
        }
        return command;
    }
    
    private AddTextElementCommand2(final ReportDocument2 report, final TextObject2 textObject, final int paragraphIndex, final String insertText, final FontDescription fontDescription, final Color colour, final int characterSpacing, final boolean flag) {
        super(report, AddTextElementCommand2.commandName, textObject, flag);
        this.paragraphIndex = paragraphIndex;
        // With no font description, the format starts from the font source's defaults and takes
        // the colour only when one is given. With a description, the font is looked up in the
        // source and the colour, which may be null, is passed along.
        if (fontDescription == null) {
            this.textFormat = new FontColourProperties2(report.getReportDefinition().getFontSource());
            if (colour != null) {
                this.textFormat.setColour(colour);
            }
        }
        else {
            final FontSource fontSource = report.getReportDefinition().getFontSource();
            this.textFormat = new FontColourProperties2(fontSource, fontSource.getFont(fontDescription), colour);
        }
        this.characterSpacing = characterSpacing;
        this.insertText = insertText;
    }
    
    @Override
    public void applyToTextObject() throws InvalidRangeException {
        ChangeCommandBase.Applier.apply(this.paragraphIndex, this.getTarget());
    }
    
    @Override
    protected void registerParameter() throws ReportSource {
        if (AddTextElementCommand2.logger.isEnabledFor(AddTextElementCommand2.debugLevel)) {
            CommandLogger.log(AddTextElementCommand2.logger, AddTextElementCommand2.debugLevel, AddTextElementCommand2.commandName, this, true, this.getReport());
        }
        this.applyToTextObject();
        // The element is inserted only after applyToTextObject returns, so if that call throws,
        // the paragraph is left untouched.
        this.getTarget().getParagraphs().getParagraph(this.paragraphIndex).insertElement(new TextElement2(this.insertText, this.textFormat, this.characterSpacing));
        if (AddTextElementCommand2.logger.isEnabledFor(AddTextElementCommand2.debugLevel)) {
            CommandLogger.log(AddTextElementCommand2.logger, AddTextElementCommand2.debugLevel, AddTextElementCommand2.commandName, this, false, this.getReport());
        }
    }
    
    static {
        AddTextElementCommand2.commandName = "AddTextElementCommand";
        AddTextElementCommand2.logger = Logger.getLogger("com.jalrolor.reports.F.cD");
    }
}
