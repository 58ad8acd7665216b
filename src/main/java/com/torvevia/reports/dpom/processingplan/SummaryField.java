package com.torvevia.reports.dpom.processingplan;

import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IAdvancedSummaryField;

/**
 * A summary of the processing plan: it stands for the report's summary, which the totaller
 * computes for the groups of its level.
 */
public class SummaryField extends Field
{
    private final IAdvancedSummaryField summaryDefinition;

    public SummaryField()
    {
        this.summaryDefinition = null;
    }

    public SummaryField(IAdvancedSummaryField summaryDefinition)
    {
        super(((IField) summaryDefinition).getName(), ((IField) summaryDefinition).getFullName(), ((IField) summaryDefinition).getFormulaForm(), null,
              summaryDefinition.getBaseValueType(), 0, FieldDefinitionType.summary);
        this.summaryDefinition = summaryDefinition;
    }

    /** The report's summary; null for a summary that was not made from a report's. */
    public IAdvancedSummaryField getSummaryDefinition()
    {
        return this.summaryDefinition;
    }
}
