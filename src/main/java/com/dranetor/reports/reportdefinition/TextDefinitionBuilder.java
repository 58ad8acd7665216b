package com.dranetor.reports.reportdefinition;

import com.priterio.sdk.enums.TextInterpretationType;

public class TextDefinitionBuilder
{
    TextDefinition textDefinition = new TextDefinition();
    Paragraph currentParagraph;

    /**
     * Adds the element at the end of the last paragraph, which is started where there is none.
     */
    public void append(TextElement textElement)
    {
        if (this.currentParagraph == null)
        {
            this.currentParagraph = new Paragraph((ReportDefinition) null);
            this.textDefinition.addParagraph(this.currentParagraph);
        }
        this.currentParagraph.addElementAtEnd(textElement);
    }

    /**
     * Adds the text as one element in the given font and spacing.
     * Plain stand-in for interpreted text: no RTF or HTML interpreter is here, so text of any
     * interpretation is added as it stands.
     */
    public void append(String text, FontColourProperties fontColourProperties, int characterSpacing, boolean flag, ReportDefinition reportDefinition, TextInterpretationType textInterpretation)
    {
        this.append(new TextElement(text, fontColourProperties, characterSpacing));
    }

    /**
     * Hands over the text built so far; the builder starts a new one.
     */
    public TextDefinition detach()
    {
        TextDefinition built = this.textDefinition;
        this.textDefinition = new TextDefinition();
        this.currentParagraph = null;
        return built;
    }

    /**
     * Starts a paragraph formatted as the given one.
     */
    public void appendParagraphBasedOn(Paragraph paragraph)
    {
        this.currentParagraph = new Paragraph(paragraph);
        this.textDefinition.addParagraph(this.currentParagraph);
    }
}
