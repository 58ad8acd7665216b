/*
 * Top of the report tree: creates named reports and looks up formula functions, operators,
 * categories and alerters by category ID, function ID, signature or uid.
 */
package com.torvevia.rebean.wi;

/**
 * ReportStructure
 *
 */
public interface ReportStructure extends ReportElementContainer
{
   /**
    * Adds a new report
    * @param reportName name for the report
    *
    */
   ReportContainer createReport(java.lang.String reportName);

   Function[] getFunctions();

   FormulaOperator[] getOperators();

   FunctionCategory[] getFunctionCategories();

   Function[] getFunctionsByCategoryID(int categoryID);

   Function getFunctionByID(int functionID);

   Function[] getFunctions(java.lang.String formulaFunctionSignature);

   Function getFunction(java.lang.String uid);

   AlertersDictionary getAlerters();
}
