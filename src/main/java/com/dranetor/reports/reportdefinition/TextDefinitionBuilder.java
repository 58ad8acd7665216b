package com.dranetor.reports.reportdefinition;

public class TextDefinitionBuilder
{
    public void append(TextElement textElement)
    {
        // TODO: behaviour
    }

    public TextDefinition detach()
    {
        // TODO: behaviour
        return null;
    }

    public void appendParagraphBasedOn(Paragraph paragraph)
    {
        // TODO: behaviour
    }
}
