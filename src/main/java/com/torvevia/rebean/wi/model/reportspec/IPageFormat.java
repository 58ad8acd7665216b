/*
 * A named page format with an int width and height.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IPageFormat extends IReportSpecElement {

    int getHeight();

    String getName();

    int getWidth();
}
