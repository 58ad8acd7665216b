/*
 * Marker type for the style dictionary; it adds no members.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IStyleDictionary extends IReportSpecElement {
}
