package com.torvevia.rebean.wi.model.reportspec.drill;

import com.sap.sl.dictionary.DictionaryExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;

public interface IDrillFilter {

    DictionaryExpression getExpression();

    String getExpressionID();

    IRSReport getReport();

    String getValue();
}
