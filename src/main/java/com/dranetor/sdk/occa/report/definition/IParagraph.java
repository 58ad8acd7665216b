/*
 * Describes a paragraph: its elements, tab stops, and indent and spacing format, its alignment and
 * reading order, both typed as plain Object, and a font and color that can only be set.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IParagraph
{

    public Object getAlignment();

    public IIndentAndSpacingFormat getIndentAndSpacingFormat();

    public ParagraphElements getParagraphElements();

    public Object getReadingOrder();

    public TabStops getTabStops();

    public void setFontColor(IFontColor value);

    public void setIndentAndSpacingFormat(IIndentAndSpacingFormat value);

    public void setParagraphElements(ParagraphElements value);

    public void setReadingOrder(Object value);

    public void setTabStops(TabStops value);

    public void setAlignment(Object value);
}
