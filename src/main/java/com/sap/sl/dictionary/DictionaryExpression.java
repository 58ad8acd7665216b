/*
 * The common view of every dictionary object as an EMF object: its IDs, name, formula language,
 * qualification and data type.
 */
package com.sap.sl.dictionary;

import com.sap.sl.datasource.DataType;
import org.eclipse.emf.ecore.EObject;

public interface DictionaryExpression extends EObject
{
    String getDataSourceObjectID();
    String getFormulaLanguageID();
    String getID();
    String getName();
    ExpressionQualification getQualification();
    DataType getType();
}
