package com.dranetor.reports.dataengine.saveddata.rdpstate;

import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.Section;
import java.util.List;
import java.util.Set;

/**
 * The rdpprocessing state of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class RDPProcessingState
{
    private int prefViewLocale;

    public EvaluationType getActualFieldEvaluationType(FieldDefinition fieldDefinition)
    {
        return null;
    }

    public List<FormulaFieldDefinition> getFormulasToEvaluateInSection(Section section)
    {
        return null;
    }

    public int getPrefViewLocale()
    {
        return prefViewLocale;
    }

    public void setPrefViewLocale(int value)
    {
        this.prefViewLocale = value;
    }

    public boolean hasStringComparisonChanged()
    {
        return false;
    }

    public boolean hasPVLChanged()
    {
        return false;
    }

    public Set<FormulaFieldDefinition> getRecurringAndConstantFormulas()
    {
        return null;
    }
}
