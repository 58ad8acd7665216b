package com.dranetor.reports.formulas;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.formulas.functions.FunctionDirectoryWithFactories;
import org.junit.jupiter.api.Test;

/**
 * A report registers the functions of its function directory with the function manager of its
 * formula service; a name is then taken, in any case, and cannot name a new formula.
 */
class FormulaServiceTest
{
    @Test
    void registeredFunctionNamesAreDefinedInAnyCase()
    {
        final FormulaFunctionFactory factory = new FormulaFunctionFactory()
        {
            public FormulaFunctionDefinition getFunctionInstance(int index)
            {
                return () -> "ToText";
            }

            public int getNFunctionInstances()
            {
                return 1;
            }
        };
        FunctionManager functionManager = new FunctionManager();
        functionManager.addFunctions(new FunctionDirectoryWithFactories()
        {
            public FormulaFunctionFactory[] getFunctionFactoryList()
            {
                return new FormulaFunctionFactory[] {factory};
            }
        });
        FormulaService service = new FormulaService(null, functionManager);

        assertTrue(service.isDefinedFormulaLanguageName("TOTEXT"));
        assertFalse(service.isDefinedFormulaLanguageName("Profit"));
        assertTrue(FormulaService.isValidFormulaLanguageName("Profit_2"));
        assertFalse(FormulaService.isValidFormulaLanguageName("2Profit"));
    }
}
