package com.dranetor.reports.formulas;

import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import java.util.List;

/**
 * Finds the formula functions by name and syntax. The functions are those that the function
 * libraries register; a name that no function has is not found.
 */
public class FunctionManager
{
    final java.util.Map<Syntax, java.util.Map<String, List<FormulaFunctionDefinition>>> functionsBySyntax = new java.util.EnumMap<Syntax, java.util.Map<String, List<FormulaFunctionDefinition>>>(Syntax.class);

    /**
     * Registers the functions of every factory of the directory, by their identifiers in lower
     * case, in both syntaxes; a name may have several overloads.
     */
    public void addFunctions(com.dranetor.reports.formulas.functions.FunctionDirectoryWithFactories directory)
    {
        for (com.dranetor.reports.formulas.functions.FormulaFunctionFactory factory : directory.getFunctionFactoryList())
        {
            for (int i = 0; factory != null && i < factory.getNFunctionInstances(); i++)
            {
                FormulaFunctionDefinition function = factory.getFunctionInstance(i);
                if (function == null || function.getIdentifier() == null)
                {
                    continue;
                }
                for (Syntax syntax : Syntax.values())
                {
                    java.util.Map<String, List<FormulaFunctionDefinition>> functions = this.functionsBySyntax.get(syntax);
                    if (functions == null)
                    {
                        functions = new java.util.HashMap<String, List<FormulaFunctionDefinition>>();
                        this.functionsBySyntax.put(syntax, functions);
                    }
                    String name = function.getIdentifier().toLowerCase();
                    if (!functions.containsKey(name))
                    {
                        functions.put(name, new java.util.ArrayList<FormulaFunctionDefinition>());
                    }
                    functions.get(name).add(function);
                }
            }
        }
    }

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
     * The custom functions that are published, by the names that formulas call them by, in
     * lower case.
     */
    final java.util.Map<String, FormulaFunctionDefinition> publishedFunctions = new java.util.LinkedHashMap<String, FormulaFunctionDefinition>();

    /**
     * The overloads of the function of that name, the published custom function of the name
     * among them, or null where there is none.
     */
    public List<FormulaFunctionDefinition> getFunctions(String name, FormulaInfo.Syntax syntax)
    {
        java.util.Map<String, List<FormulaFunctionDefinition>> functions = this.functionsBySyntax.get(syntax);
        List<FormulaFunctionDefinition> overloads = functions == null ? null : functions.get(name.toLowerCase());
        FormulaFunctionDefinition published = this.publishedFunctions.get(name.toLowerCase());
        if (published == null)
        {
            return overloads;
        }
        List<FormulaFunctionDefinition> all = new java.util.ArrayList<FormulaFunctionDefinition>();
        all.add(published);
        if (overloads != null)
        {
            all.addAll(overloads);
        }
        return all;
    }

    /**
     * The published custom function of the formula form, as {@Name}; null where none is.
     */
    FormulaFunctionDefinition getPublishedFunction(String formulaForm)
    {
        for (FormulaFunctionDefinition function : this.publishedFunctions.values())
        {
            if (((CustomFunction) function).getFormulaForm().equalsIgnoreCase(formulaForm))
            {
                return function;
            }
        }
        return null;
    }
}
