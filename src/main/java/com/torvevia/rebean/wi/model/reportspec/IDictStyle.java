/*
 * A style kept in a dictionary, with a background and four separately typed border sides.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IDictStyle extends IRSStyle, IReportSpecElement {

    IBackground getBackground();

    IBorder.IBottomBorder getBottomBorder();

    IBorder.ILeftBorder getLeftBorder();

    IBorder.IRightBorder getRightBorder();

    IBorder.ITopBorder getTopBorder();
}
