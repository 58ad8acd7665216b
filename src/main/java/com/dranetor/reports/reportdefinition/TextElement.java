/*
 * Holds a run's text, character spacing and font and colour. The fontColour and styleId fields are
 * inherited from ParagraphElement, and this class sets or reads them.
 */
package com.dranetor.reports.reportdefinition;

/**
 * A run of text in a paragraph.
 */
public class TextElement extends ParagraphElement
{
    int characterSpacing;
    String text;

    /**
     * The FontColourProperties is kept by reference, so elements made from one object share it.
     */
    public TextElement(String rangeNoStartMessage, FontColourProperties tempFCP, int characterSpacing)
    {
        this.text = rangeNoStartMessage;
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

    public void setCharacterSpacing(int chs)
    {
        this.characterSpacing = chs;
    }

    public void setFontColour(FontColourProperties fontColor)
    {
        this.fontColour = fontColor;
    }


    TextElement()
    {
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
