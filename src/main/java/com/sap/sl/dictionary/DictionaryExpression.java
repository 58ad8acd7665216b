package com.sap.sl.dictionary;

import com.sap.webi.client.toolkit.inputform.DataType;

public interface DictionaryExpression
{
    String getDataSourceObjectID();
    String getFormulaLanguageID();
    String getID();
    String getName();
    ExpressionQualification getQualification();
    DataType getType();
}
