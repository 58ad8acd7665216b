/*
 * Exposes the alerters that a dictionary element of the report specification holds.
 */
package com.torvevia.rebean.wi.model.reportspec;

import java.util.Collection;

public interface IAlerterDictionary extends IReportSpecElement {

    Collection<IRSAlerter> getAlerters();
}
