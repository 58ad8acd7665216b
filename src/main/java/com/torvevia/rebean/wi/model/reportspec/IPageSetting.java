/*
 * Base marker type for page settings; it adds no members of its own.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IPageSetting extends IReportSpecElement {
}
