/*
 * Four read-only int margins of a page: top, bottom, left and right.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IPageMargins extends IReportSpecElement {

    int getBottomMargin();

    int getLeftMargin();

    int getRightMargin();

    int getTopMargin();
}
