package com.dranetor.sdk.occa.report.definition;

/**
 * A report object that shows text: its paragraphs, font and color, and how its lines are shown.
 */
public interface ITextObject extends IReportObject
{

    public boolean getEnableSuppressIfDuplicated();

    public IFontColor getFontColor();

    public int getMaxNumberOfLines();

    public Paragraphs getParagraphs();

    public boolean getSuppressEmbeddedFieldBlankLines();

    /**
     * The whole text, the text of the paragraphs one after another.
     */
    public String getText();

    public void setEnableSuppressIfDuplicated(boolean value);

    public void setFontColor(IFontColor value);

    public void setMaxNumberOfLines(int value);

    public void setParagraphs(Paragraphs value);

    public void setReadingOrder(Object value);

    public void setSuppressEmbeddedFieldBlankLines(boolean value);
}
