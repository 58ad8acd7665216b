/*
 * A report-spec drill filter: its dictionary expression and that expression's ID, its report, and
 * its value.
 */
package com.torvevia.rebean.wi.model.reportspec.drill;

import com.sap.sl.dictionary.DictionaryExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;

import com.torvevia.rebean.wi.model.reportspec.IReportSpecElement;

public interface IDrillFilter extends IReportSpecElement {

    DictionaryExpression getExpression();

    String getExpressionID();

    IRSReport getReport();

    String getValue();
}
