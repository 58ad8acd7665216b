/*
 * Ties the report spec types to the Instanciable base; it adds no members.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.sdk.core.model.Instanciable;

public interface IReportSpecInstanciable extends Instanciable {
}
