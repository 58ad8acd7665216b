package com.dranetor.reports.formulas;

import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import java.util.List;

/**
 * The formula functions that a formula service knows.
 */
/**
 * Finds the formula functions by name and syntax. The functions are those that the function
 * libraries register; a name that no function has is not found.
 */
public class FunctionManager
{
    final java.util.Map<Syntax, java.util.Map<String, List<FormulaFunctionDefinition>>> functionsBySyntax = new java.util.EnumMap<Syntax, java.util.Map<String, List<FormulaFunctionDefinition>>>(Syntax.class);

    public List<FormulaFunctionDefinition> getAllFunctionsForSyntax(Syntax syntax)
    {
        List<FormulaFunctionDefinition> all = new java.util.ArrayList<FormulaFunctionDefinition>();
        java.util.Map<String, List<FormulaFunctionDefinition>> functions = this.functionsBySyntax.get(syntax);
        if (functions != null)
        {
            for (List<FormulaFunctionDefinition> overloads : functions.values())
            {
                all.addAll(overloads);
            }
        }
        return all;
    }

    /**
     * The overloads of the function of that name, or null where there is none.
     */
    public List<FormulaFunctionDefinition> getFunctions(String name, FormulaInfo.Syntax syntax)
    {
        java.util.Map<String, List<FormulaFunctionDefinition>> functions = this.functionsBySyntax.get(syntax);
        return functions == null ? null : functions.get(name.toLowerCase());
    }
}
