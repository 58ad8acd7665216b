/*
 * Declares three operations on a dictionary Variable: its formula text, the ids it depends on, and
 * its formula text remapped through a map of ids. As written, every method returns null whatever
 * its input.
 */
package com.sap.sl.changesource.variables;

import com.sap.sl.dictionary.Variable;
import java.util.Map;
import java.util.Set;

public class VariableFormulaHelper
{
    public String getVariableFormulaText(Variable variable) { return null; }
    public Set<String> getVariableDependenciesIds(Variable variable) { return null; }
    public String mapVariableFormulaText(Variable variable, Map<String, String> dpoIdsMap) { return null; }
}
