package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.styles.IStyleOverrides;

/**
 * One element of a paragraph, carrying its kind, font color, character spacing, style id and style
 * overrides. It is cloneable through IClone.
 */
public interface IParagraphElement extends IClone
{

    /**
     * <br>Purpose: Getter for the Font color associated with this Paragraph element.
     * <p>
     * @return   IFontColor    - the color and the relative information.
     */
    IFontColor getFontColor();

    /**
     * <br>Purpose: Getter for the kind of the paragraph element object.
     * <p>
     * @return   ParagraphElementKind -  the kind of the paragraph element object.
     */
    ParagraphElementKind getKind();

    /**
     * <br>Purpose: Setter for the Font color associated with this Paragraph.
     * <p>
     * @param fcIn       - the color and the relative information to be assigned by this method.
     */
    void setFontColor(IFontColor fcIn);

    /**
     * <br>Purpose: Setter for the kind of the paragraph element object.
     * <p>
     * @param pekIn -  the kind of the paragraph element object to be assigned by this method.
     */
    void setKind(ParagraphElementKind pekIn);

    /**
    * <br>Purpose: Getter for the Character spacing associated with this Paragraph element.
    * @return   int    - the character spacing.
    */
    int getCharacterSpacing();


    /**
     * The units of character spacing are those used by the implementing class.
     */
    void setCharacterSpacing(int characterSpacing);

    void setStyleId(String styleID);

    String getStyleId();

    IStyleOverrides getStyleOverrides();

    void setStyleOverrides(IStyleOverrides styleOverrides);
}
