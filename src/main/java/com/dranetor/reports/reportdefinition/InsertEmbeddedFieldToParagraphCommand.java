/*
 * A report command that appends a field element after the existing elements of one paragraph of a
 * text object. The factory only captures the arguments. apply builds the element with default
 * field properties, a new font-and-colour set from the given font and colour, and the character
 * spacing, then adds it to the paragraph.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.LogicalFont;
import java.awt.Color;

/**
 * Adds a field at the end of a paragraph of a text object, in its own font and colour.
 */
public class InsertEmbeddedFieldToParagraphCommand extends ReportCommand
{
    final FieldDefinition fieldDefinition;
    final TextObject textObject;
    final int paraIndex;
    final LogicalFont font;
    final Color colour;
    final int characterSpacing;

    /**
     * The flag goes only to the base constructor with the other arguments; this class keeps no
     * copy of it.
     */
    InsertEmbeddedFieldToParagraphCommand(ReportDocument document, FieldDefinition fieldDefinition, TextObject textObject, int paraIndex, LogicalFont font, Color colour, boolean flag, int characterSpacing)
    {
        super(document, document, fieldDefinition, textObject, paraIndex, font, colour, flag, characterSpacing);
        this.fieldDefinition = fieldDefinition;
        this.textObject = textObject;
        this.paraIndex = paraIndex;
        this.font = font;
        this.colour = colour;
        this.characterSpacing = characterSpacing;
    }

    public static ReportCommand CreateCommandToAppendAtParagraphEnd(ReportDocument requestDocument, FieldDefinition fldDef, TextObject jrcTextObj, int paraIndex, LogicalFont paraElementFont, Color paraElementColor, boolean flag, int characterSpacing)
    {
        return new InsertEmbeddedFieldToParagraphCommand(requestDocument, fldDef, jrcTextObj, paraIndex, paraElementFont, paraElementColor, flag, characterSpacing);
    }

    protected void apply()
    {
        FieldElement fieldElement = new FieldElement();
        fieldElement.setFieldDefinition(this.fieldDefinition);
        fieldElement.setFieldProperties(new FieldProperties());
        FontColourProperties fontColour = new FontColourProperties();
        fontColour.setFont(this.font);
        fontColour.setColour(this.colour);
        fieldElement.setFontColour(fontColour);
        fieldElement.setCharacterSpacing(this.characterSpacing);
        // The paragraph is looked up by index when apply runs, so the text object must hold a
        // paragraph at paraIndex at that moment.
        this.textObject.getTextDefinition().getNthParagraph(this.paraIndex).addElementAtEnd(fieldElement);
    }
}
