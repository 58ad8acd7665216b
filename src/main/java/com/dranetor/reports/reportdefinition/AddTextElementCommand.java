/*
 * Records an edit to a text object: apply appends one text element, holding the given text, font,
 * colour and character spacing, to the end of the paragraph at paraIndex.
 */
package com.dranetor.reports.reportdefinition;

import java.awt.Color;
import java.awt.Font;

/**
 * Adds a run of text at the end of a paragraph of a text object, in its own font and colour.
 */
public class AddTextElementCommand extends ReportCommand
{
    final TextObject textObject;
    final int paraIndex;
    final String text;
    final Font font;
    final Color colour;
    final int characterSpacing;

    AddTextElementCommand(ReportDocument document, TextObject textObject, int paraIndex, String text, Font font, Color colour, int characterSpacing, boolean flag)
    {
        // All the arguments, flag included, are handed to the base command; flag is kept nowhere
        // else here.
        super(document, document, textObject, paraIndex, text, font, colour, characterSpacing, flag);
        this.textObject = textObject;
        this.paraIndex = paraIndex;
        this.text = text;
        this.font = font;
        this.colour = colour;
        this.characterSpacing = characterSpacing;
    }

    public static AddTextElementCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int paraIndex, String text, Font fontDesc, Color paraElementColor, int charSpacing, boolean flag)
    {
        return new AddTextElementCommand(requestDocument, jrcTextObj, paraIndex, text, fontDesc, paraElementColor, charSpacing, flag);
    }

    protected void apply()
    {
        FontColourProperties fontColour = new FontColourProperties();
        // The AWT font is turned into the report's logical font against the text object's own
        // report definition before it is stored.
        fontColour.setFont(ChangeTextFontAndColourCommand.toLogicalFont(this.font, this.textObject.getReportDefinition()));
        fontColour.setColour(this.colour);
        this.textObject.getTextDefinition().getNthParagraph(this.paraIndex).addElementAtEnd(new TextElement(this.text, fontColour, this.characterSpacing));
    }
}
