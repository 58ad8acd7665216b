package com.sap.sl.dictionary;

import com.sap.sl.datasource.DataType;

public interface DictionaryExpression
{
    String getDataSourceObjectID();
    String getFormulaLanguageID();
    String getID();
    String getName();
    ExpressionQualification getQualification();
    DataType getType();
}
