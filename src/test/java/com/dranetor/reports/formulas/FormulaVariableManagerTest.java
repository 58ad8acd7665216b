package com.dranetor.reports.formulas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.value.FormulaValueType;
import org.junit.jupiter.api.Test;

/**
 * Formulas declare their shared and global variables through the variable manager: one variable
 * a name and scope, whatever the case of the name, and a variable that no formula uses any more
 * is reclaimed when it is declared again.
 */
class FormulaVariableManagerTest
{
    @Test
    void declaringAVariableAgainGivesTheSameOneAndAReleasedOneIsReclaimed()
    {
        FormulaVariableManager manager = new FormulaVariableManager();
        FormulaVariable total = manager.addVariable("Total", FormulaVariable.Scope.global, FormulaValueType.number);
        total.using();

        assertSame(total, manager.addVariable("TOTAL", FormulaVariable.Scope.global, FormulaValueType.number));
        assertNotSame(total, manager.addVariable("Total", FormulaVariable.Scope.shared, FormulaValueType.number));
        assertEquals(2, manager.getNVariables());

        total.notUsing();
        assertEquals(1, manager.getNVariables());
        assertSame(total, manager.addVariable("total", FormulaVariable.Scope.global, FormulaValueType.number));
    }
}
