/*
 * A filter node on a dictionary expression, with an operator, a movable list of filter values, and
 * a custom ID and type. Every part has a setter except the value list, which has only its getter.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.sap.sl.dictionary.DictionaryExpression;

public interface IDictionaryExpressionFilter extends IFilterNode, IReportSpecElement {

    String getCustomID();

    String getCustomType();

    DictionaryExpression getExpression();

    FilterOperator getFilterOperator();

    MovableList<FilterValue> getFilterValues();

    void setCustomID(String id);

    void setCustomType(String customType);

    void setExpression(DictionaryExpression expression);

    void setFilterOperator(FilterOperator op);
}
