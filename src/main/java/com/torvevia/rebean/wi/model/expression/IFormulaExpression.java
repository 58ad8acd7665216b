/*
 * Adds to formula content its XML text in plain and full form, its data type, its qualification,
 * its single-expression id and a constant flag.
 */
package com.torvevia.rebean.wi.model.expression;

import com.sap.sl.datasource.DataType;
import com.sap.sl.dictionary.ExpressionQualification;

public interface IFormulaExpression extends IFormulaContent {

    String getFullXmlString();

    ExpressionQualification getQualification();

    String getSingleExpressionID();

    DataType getType();

    String getXmlString();

    boolean isConstant();
}
