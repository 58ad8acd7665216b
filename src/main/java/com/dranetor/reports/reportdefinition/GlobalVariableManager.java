package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.FormulaVariable;
import java.util.ArrayList;
import java.util.List;

public class GlobalVariableManager
{
    int nVariables;
    private final List<FormulaVariable> variableList = new ArrayList<FormulaVariable>();

    public void directRemoveVariableInLoad(FormulaVariable nthVariable)
    {
        // TODO: behaviour
    }

    public void directSetVariablesInLoad(List<FormulaVariable> loadedVariables)
    {
        // TODO: behaviour
    }

    public int getNVariables()
    {
        return this.variableList.size();
    }

    public FormulaVariable getNthVariable(int index)
    {
        return this.variableList.get(index);
    }
}
