/*
 * Base type for the simple and complex alerter conditions, with no members.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRSAlerterCondition extends IReportSpecElement {
}
