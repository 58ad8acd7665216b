/*
 * Gives the values of the current record to formula and group evaluation. evaluate is overloaded
 * for format objects, two kinds of formula field and parameters. Other methods give previous
 * values, the changed group level and the group index. Every method returns a fixed default of
 * null, 0 or false, so no group change is reported and both the changed level and the group index
 * are 0.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumericValue;
import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.commands.FormulaField2;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.ParameterDefinition;

public class RecordContext {
    public NumericValue evaluate(FormatObject ifAvailField) {
        return null;
    }

    public CrystalValue evaluate(FormulaField3 groupField) {
        return null;
    }

    public CrystalValue evaluate(FormulaField2 formulaField) {
        return null;
    }

    public CrystalValue evaluate(ParameterDefinition param) {
        return null;
    }

    public int getChangedGroupLevel() {
        return 0;
    }

    public CrystalValue getFormulaValue(FormatObject formula) {
        return null;
    }

    public int getGroupIndex() {
        return 0;
    }

    public CrystalValue getPreviousValue(FormulaField3 field) {
        return null;
    }

    public TextObject2 getTextObject() {
        return null;
    }

    /**
     * Unlike the evaluate overloads, this declares EvaluationException, so callers of getValue
     * must catch it or pass it on.
     */
    public CrystalValue getValue(FormulaField3 ff) throws EvaluationException {
        return null;
    }

    public boolean hasGroupChange() {
        return false;
    }

    public boolean isUsingSavedData() {
        return false;
    }
}
