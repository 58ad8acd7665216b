package com.dranetor.sdk.occa.report.definition;

public interface ITextObject
{

    public boolean getEnableSuppressIfDuplicated();

    public Object getFontColor();

    public Object getFormat();

    public int getMaxNumberOfLines();

    public Object getName();

    public Paragraphs getParagraphs();

    public boolean getSuppressEmbeddedFieldBlankLines();

    public boolean getText();

    public void setEnableSuppressIfDuplicated(boolean value);

    public void setFontColor(Object value);

    public void setLeft(int value);

    public void setMaxNumberOfLines(int value);

    public void setParagraphs(Paragraphs value);

    public void setReadingOrder(Object value);

    public void setSuppressEmbeddedFieldBlankLines(boolean value);

    public void setTop(int value);
}
