package com.dranetor.reports.dataengine.saveddata.rdpstate;

import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The rdpprocessing state of the data engine: what the report's data processing holds, such as
 * the report's formulas that are evaluated as its records are read.
 * The rest is a plain stand-in for this part of the data engine, which is not here: it keeps
 * what it is given and makes up no results.
 */
public class RDPProcessingState
{
    private int prefViewLocale;

    private final ReportDocument reportDocument;

    /** The state is that of the document's report. */
    public RDPProcessingState(ReportDocument reportDocument)
    {
        this.reportDocument = reportDocument;
    }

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

    /**
     * The report's formula fields that are evaluated as its records are read, once for each
     * record or once for all: those that depend on no summary, running total, alert or print-time
     * field.
     */
    public Set<FormulaFieldDefinition> getRecurringAndConstantFormulas()
    {
        Set<FormulaFieldDefinition> formulas = new LinkedHashSet<FormulaFieldDefinition>();
        IFieldManager fieldManager = this.reportDocument.getReportDefinition() == null ? null : this.reportDocument.getReportDefinition().getFieldManager();
        for (int i = 0; fieldManager != null && i < fieldManager.getNFormulaFields(false, false); i++)
        {
            FormulaFieldDefinition formula = fieldManager.getNthFormulaField(i, false, false);
            if (formula.getEvaluationType() != EvaluationType.printTime)
            {
                formulas.add(formula);
            }
        }
        return formulas;
    }
}
