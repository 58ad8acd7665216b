/*
 * Describes a font by its face, int size, color, orientation, and bold, italic, strike and
 * underline flags; every attribute except orientation has a setter. The eight PropertyDef keys,
 * each prefixed "IFont/", name these same attributes in a property bag.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.common.model.props.PropertyDef;

public interface IFont extends IReportSpecElement {

    RGBColor getColor();

    String getFace();

    /**
     * FontOrientation has the single constant _NORMAL, so this getter can return only _NORMAL or
     * null.
     */
    FontOrientation getOrientation();

    int getSize();

    boolean isBold();

    boolean isItalic();

    boolean isStrike();

    boolean isUnderline();

    void setBold(boolean bold);

    void setColor(RGBColor color);

    void setFace(String face);

    void setItalic(boolean italic);

    void setSize(int size);

    void setStrike(boolean strike);

    void setUnderline(boolean underline);

    PropertyDef PROPERTY_BOLD = new PropertyDef("IFont/Bold");

    PropertyDef PROPERTY_COLOR = new PropertyDef("IFont/Color");

    PropertyDef PROPERTY_FACE = new PropertyDef("IFont/Face");

    PropertyDef PROPERTY_ITALIC = new PropertyDef("IFont/Italic");

    PropertyDef PROPERTY_ORIENTATION = new PropertyDef("IFont/Orientation");

    PropertyDef PROPERTY_SIZE = new PropertyDef("IFont/Size");

    PropertyDef PROPERTY_STRIKE = new PropertyDef("IFont/Strike");

    PropertyDef PROPERTY_UNDERLINE = new PropertyDef("IFont/Underline");
}
