package com.dranetor.reports.formulas;

import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import java.util.List;

/**
 * The formula functions that a formula service knows.
 */
public class FunctionManager
{
    public List<FormulaFunctionDefinition> getAllFunctionsForSyntax(Syntax syntax)
    {
        // TODO: behaviour
        return null;
    }

    public List<FormulaFunctionDefinition> getFunctions(String name, FormulaInfo.Syntax syntax)
    {
        // TODO: behaviour
        return null;
    }
}
