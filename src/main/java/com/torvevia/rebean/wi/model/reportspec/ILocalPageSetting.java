/*
 * A page setting of its own that gives the page margins and page format.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface ILocalPageSetting extends IPageSetting {

    IPageMargins getMargins();

    IPageFormat getPageFormat();
}
