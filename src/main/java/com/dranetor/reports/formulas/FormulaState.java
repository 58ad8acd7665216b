package com.dranetor.reports.formulas;

import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.FormulaValue;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class FormulaState {

    /**
     * The values of the formula variables as a map from the variable to its value
     */
    protected final Map<FormulaVariable, FormulaValue> variableValues;

    /**
     * Creates with no values.
     */
    public FormulaState() {
        this.variableValues = new HashMap<>(0);
    }
    
    /**
     * Constructor
     * @param variableValues Values for the variables, copied
     */
    protected FormulaState(Map<FormulaVariable, FormulaValue> variableValues) {
        // The map is copied, so later changes by the caller don't reach this state. Null gives an
        // empty map.
        this.variableValues = variableValues == null ? new HashMap<>(0) : new HashMap<>(variableValues);
    }

    /**
     * Returns the variables that have values in this state
     * @return the unmodifiable collection of the variables
     */
    public Collection<FormulaVariable> getVariables() {
        // This is a read-only view, not a snapshot, so values set later show through it.
        return Collections.unmodifiableCollection(this.variableValues.keySet());
    }

    /**
     * Returns the value of a variable.
     */
    public FormulaValue getVariableValue(FormulaVariable variable) {
        // Assert that this variable is used.
        CrystalAssert.ASSERT(variable.isUsed());
        // A variable with no value gives null, the same as a variable whose stored value is null.
        return this.variableValues.get(variable);
    }

    /** Set the value of a variable. */
    protected void setVariableValue(FormulaVariable variable, FormulaValue value) {
        CrystalAssert.ASSERT(variable.isUsed());
        this.variableValues.put(variable, value);
    }

    @Override
    public boolean equals(Object that) {
       if (that == this) return true;

       // Only states of the same concrete class can be equal, and then only by their value maps.
       if (that == null || this.getClass() != that.getClass()) return false;

       FormulaState thatState = (FormulaState) that;

       // Two FormulaStates are the same if they have the same values for the same variables.
       return this.variableValues.equals(thatState.variableValues);
    }

    @Override
    public int hashCode() {
      int result = 17;
      // This uses the map alone, matching equals. For example, it gives 629 plus the map's hash.
      result = 37 * result + this.variableValues.hashCode();
      return result;
    }

    /**
     * ToString, for humans.  Mostly for debugging.
     */
    @Override
    public String toString() {
        return "FormulaState [" +
               "variableValues=" + this.variableValues + "" +
               "]";
    }

}
