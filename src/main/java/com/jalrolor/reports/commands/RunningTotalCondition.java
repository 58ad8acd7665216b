package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

/**
 * A running total's evaluate or reset condition: the condition settings it keeps.
 */
public class RunningTotalCondition extends ConditionSettings
{
    public RunningTotalCondition()
    {
    }

    /**
     * The condition a running-total command describes; a formula condition gets a condition
     * formula of its text, kept by the field manager.
     */
    RunningTotalCondition(RunningTotalConditionProperty property, FieldManager fieldManager)
    {
        super(property.getConditionType(), property.getField(), property.getCondition(), property.getFormulaDescription() == null ? null
                : new FormatObject(fieldManager, "", FormulaFieldBase.Message2.CONDITION));
        if (getFormula() != null)
        {
            getFormula().setText(property.getFormulaDescription().text);
            // The field manager keeps it, so the report file writes it and refers to it by index.
            fieldManager.register(getFormula());
        }
    }

    public void read(InputStreamReader2 inputStreamReader2, FieldManager fieldManager) throws FormatException, SerializationException2
    {
        readFrom(inputStreamReader2, fieldManager);
    }
}
