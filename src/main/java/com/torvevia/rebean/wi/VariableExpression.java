package com.torvevia.rebean.wi;

/**
 * A report expression marked as a variable, with its own formula, name and qualification. Its name
 * may differ from the source expression's name, and it may be tied to an associated dimension that
 * drives what it computes in a calculation context. Passing null to setAssociatedDimension drops
 * that association but keeps the variable.
 */
public interface VariableExpression extends ReportExpression
{
    /**
     * Get the formula definition and properties of the variable.
     * <p>
     * 
     * @return Formula definition of the variable.
     */
    FormulaExpression getFormula();

    /**
     * Set the name of the variable.
     * <p>
     * Unlike formulas, variables must have a different name to the source expression. The variable name along with the qualification determine if a name is unique within that document.
     * @param name Name of the variable.
     */
    void setName(final String name);

    /**
     * Get the name of the expression that was the source of the variable. This will in many cases be the same as the result of  <code>getName()</code>, but will not be the same if the name of the
     * variable has been explicitly changed using  <code>setName()</code>.
     * <p>
     * 
     * @return Name of the source expression.
     */
    String getSourceName();

    /**
     * Set the qualification of the variable.
     * @param qualification the qualification.
     */
    void setQualification(final ObjectQualification qualification);

    /**
     * Set a static value for the variable using a formula.
     * <p>
     * The formula should contain a constant or static value e.g. <code> 85 </code> 
     * @param value The value specified in the form of a formula.
     */
    void setValue(final String value);

    /**
     * Allow a variable to be associated with a particular dimension. This should be an expression which is associated with the variable (or which is already qualified as an associated with) which
     * represents the value on which the variable is calculated. It will be re-evaluated if this variable is in the scope of a calculation context and will thus change which values the variable
     * calculates for.
     * <p>
     * If a null value is passed in then the variable will cease to be an associated variable, but the expression will remain marked as a variable if it was already.
     * @param expr Expression which provides the input values from which the variable is to be computed.
     */
    void setAssociatedDimension(final ReportExpression expr);

    /**
     * Get the Associated dimension of the Variable
     */
    ReportExpression getAssociatedDimension();

    /**
     * Get an object representing the sort data set on this expression.
     * <p>
     */
    SortInfo getSortInfo();
    
    /**
     * Reports a flag kept by the implementation. Nothing in this interface sets it.
     */
    public boolean isStripped();
}
