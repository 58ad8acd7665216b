/*
 * A style local to one element: it has a font and a bottom border, and it can point at a settable
 * parent dictionary style.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface ILocalStyle extends IRSStyle {

    IBorder.IBottomBorder getBottomBorder();

    IFont getFont();

    IDictStyle getParent();

    void setParent(IDictStyle parent);

    void setTextVerticalAlignment(TextVAlign type);
}
