/*
 * Marks a page setting that is kept in a dictionary; it adds no members.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IDictPageSetting extends IPageSetting, IReportSpecElement {
}
