/*
 * Marker type for the dictionary of page settings, with no members.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IPageSettingDictionary extends IReportSpecElement {
}
