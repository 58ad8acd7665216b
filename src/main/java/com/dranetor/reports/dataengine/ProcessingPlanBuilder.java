package com.dranetor.reports.dataengine;

import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.reportdefinition.DPOMCollection;
import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.ServerAggregateField;
import com.torvevia.reports.dpom.processingplan.Sort;
import com.torvevia.reports.dpom.processingplan.SummaryField;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the processing plans of a report: the context definition of each context is made from
 * the plan objects that the report definition was turned into.
 */
public abstract class ProcessingPlanBuilder
{
    /**
     * The context definition of the id given, from the objects collected: its groups, formulas,
     * selection formulas, constant and server aggregate fields, database and SQL expression
     * fields, record and group sorts and summaries. Without receivers given, those of the source definition
     * are kept, where there is one. A definition for a data source that has none yet (an id
     * below 0) takes the first id that no plan of the query holds.
     */
    public static ContextDefinition createContextDefinition(int value, DPOMCollection dPOMCollection, FormulaService formulaService, ContextProcessingOptions contextProcessingOptions, DataReceiverFactoryCollection dataReceiverFactoryCollection, ContextDefinition contextDefinition, RDPQuery rDPQuery)
    {
        if (value < 0 && rDPQuery != null)
        {
            value = 0;
            while (rDPQuery.getProcessingPlan(value) != null || rDPQuery.getPreviousProcessingPlan(value) != null)
            {
                value++;
            }
        }
        List<ConstantValueField> constantValueFields = new ArrayList<ConstantValueField>();
        List<ServerAggregateField> serverAggregateFields = new ArrayList<ServerAggregateField>();
        List<SummaryField> summaryFields = new ArrayList<SummaryField>();
        for (Field field : dPOMCollection.getOtherFields())
        {
            if (field instanceof ConstantValueField)
            {
                constantValueFields.add((ConstantValueField) field);
            }
            else if (field instanceof ServerAggregateField)
            {
                serverAggregateFields.add((ServerAggregateField) field);
            }
            else if (field instanceof SummaryField)
            {
                summaryFields.add((SummaryField) field);
            }
        }
        List<Field> databaseFields = new ArrayList<Field>();
        databaseFields.addAll(dPOMCollection.getDatabaseFields());
        databaseFields.addAll(dPOMCollection.getSQLExpressionFields());
        DataReceiverFactoryCollection factories = dataReceiverFactoryCollection;
        if (factories == null)
        {
            factories = contextDefinition != null ? contextDefinition.getDataReceiverFactories() : new DataReceiverFactoryCollection();
        }
        return new ContextDefinition(value, formulaService, contextProcessingOptions, factories,
                new ArrayList<Group>(dPOMCollection.getGroups()), new ArrayList<FormulaFieldBase>(dPOMCollection.getFormulaFields()),
                new ArrayList<FormulaFieldBase>(), constantValueFields, serverAggregateFields,
                dPOMCollection.getRecordSelectionFormula(), dPOMCollection.getSavedDataSelectionFormula(), dPOMCollection.getViewTimeSelectionFormula(),
                databaseFields, new ArrayList<Sort>(dPOMCollection.getRecordSorts()), summaryFields, new ArrayList<Sort>(dPOMCollection.getGroupSorts()));
    }
}
