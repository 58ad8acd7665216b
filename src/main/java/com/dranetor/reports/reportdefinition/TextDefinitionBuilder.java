package com.dranetor.reports.reportdefinition;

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
