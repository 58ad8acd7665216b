package com.dranetor.reports.reportdefinition;

/**
 * A run of text in a paragraph.
 */
public class TextElement extends ParagraphElement
{
    private int characterSpacing;
    private String styleId;
    private String text;
    private FontColourProperties fontColour;

    public TextElement(String rangeNoStartMessage, FontColourProperties tempFCP, int characterSpacing)
    {
        this.fontColour = tempFCP;
        this.characterSpacing = characterSpacing;
    }

    public int getCharacterSpacing()
    {
        return this.characterSpacing;
    }

    public String getStyleId()
    {
        return this.styleId;
    }

    public String getText()
    {
        return this.text;
    }

    void setCharacterSpacing(int chs)
    {
        this.characterSpacing = chs;
    }

    void setFontColour(FontColourProperties fontColor)
    {
        this.fontColour = fontColor;
    }

    private String text;

    TextElement()
    {
    }

    void setText(String text)
    {
        this.text = text;
    }
}
