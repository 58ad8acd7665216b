package com.torvevia.rebean.wi;

/**
 * ReportDictionary
 *
 */
public interface ReportDictionary
{
   /**
    * Children can be reached by index below this count, by ID string or by name.
    */
   int getChildCount();

   ReportExpression getChildAt(int index);

   ReportExpression getChild(java.lang.String id);

   ReportExpression getChildByName(java.lang.String childName);

   /**
    * returns the variables
    *
    */
   VariableExpression[] getVariables();

   /**
    * declares a new variable within the dictionary
    * @param varName variable name
    * @param scope scope of the variable
    * @param formula avaluation formula
    * @throws REException
    *
    */
   VariableExpression createVariable(java.lang.String varName, ObjectQualification scope, java.lang.String formula) throws REException;

   /**
    * Same as the three-argument createVariable, with resultFor as an extra expression argument.
    */
   VariableExpression createVariable(java.lang.String varName, ObjectQualification scope, java.lang.String formula, ReportExpression resultFor) throws REException;

   /**
    * Builds a formula expression without declaring a named variable.
    */
   FormulaExpression createFormula(java.lang.String formula) throws REException;

   /**
    * Removes the variable by the same name passed to createVariable.
    */
   void deleteVariable(java.lang.String varName);

   SynchroManager getSynchroManager();

   /**
    * declares a new variable within the dictionary
    * @param varName variable name
    * @param formula evaluation formula
    */
   VariableExpression createVariable(java.lang.String varName, java.lang.String formula) throws REException;
}
