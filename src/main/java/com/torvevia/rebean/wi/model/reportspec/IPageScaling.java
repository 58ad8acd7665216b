/*
 * Read-only page scaling given as an int factor and as tall and wide counts.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IPageScaling extends IReportSpecElement {

    int getScalingFactor();

    int getScalingTall();

    int getScalingWide();
}
