/*
 * Marker type for report extensions; it adds no members to the element type.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRSReportExtension extends IReportSpecElement {
}
