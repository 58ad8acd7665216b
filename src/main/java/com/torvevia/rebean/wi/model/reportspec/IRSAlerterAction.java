/*
 * Base type for alerter actions, which the cell and style actions extend.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRSAlerterAction extends IReportSpecElement {
}
