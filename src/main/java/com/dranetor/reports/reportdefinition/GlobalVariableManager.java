package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.FormulaVariable;
import com.dranetor.reports.formulas.FormulaVariableManager;
import java.util.List;

/**
 * The global formula variables of a report document. Loading sets them directly, without the
 * use counts that adding a variable through a formula keeps.
 */
public class GlobalVariableManager extends FormulaVariableManager
{
    public void directRemoveVariableInLoad(FormulaVariable nthVariable)
    {
        this.variables.remove(nthVariable);
    }

    public void directSetVariablesInLoad(List<FormulaVariable> loadedVariables)
    {
        this.variables.clear();
        this.variables.addAll(loadedVariables);
    }
}
