package com.priterio.reportformulacomponent.formulafunctions.summary;

import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.formulas.FieldNode;
import com.dranetor.reports.formulas.FormulaClient;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.FormulaValueTypeReference;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldManagerBase;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;
import com.torvevia.reports.datainterface.SummaryOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the summaries that a formula calls by their operation, as their formula forms write
 * them: Sum ({field}) of the whole report, Sum ({field}, {group field}) of the group on the field
 * that the record is in; Correlation, Covariance and WeightedAverage take a second field after
 * the first, PthPercentile, NthLargest, NthSmallest and NthMostFrequent a constant number before
 * it. PercentOfSum ({field}, {group field}), and so for Average, Maximum, Minimum, Count and
 * DistinctCount, is the group's share of the whole report's summary, and with a third field the
 * share of the summary of the outer group on that field. The summary is the report's own summary
 * field, made where the report has none yet, and the formula reads its value at the record being
 * printed.
 */
public class SummaryFieldFunctionFactory2 implements FormulaFunctionFactory
{
    private static final SummaryFieldFunctionFactory2 instance = new SummaryFieldFunctionFactory2();

    private static final FormulaFunctionDefinition[] functions;

    static
    {
        List<FormulaFunctionDefinition> list = new ArrayList<FormulaFunctionDefinition>();
        for (SummaryOperation operation : SummaryOperation.values())
        {
            if (operation.getFormulaName() == null || operation == SummaryOperation.delegated)
            {
                continue;
            }
            List<FormulaFunctionArgumentDefinition> arguments = new ArrayList<FormulaFunctionArgumentDefinition>();
            if (takesNumber(operation))
            {
                arguments.add(CommonArguments.number);
            }
            arguments.add(CommonArguments.anyField);
            if (takesSecondField(operation))
            {
                arguments.add(new CommonArguments("secondField", FormulaValueTypeReference.anyField));
            }
            list.add(new SummaryFunction(operation, false, arguments.toArray(new FormulaFunctionArgumentDefinition[arguments.size()])));
            arguments.add(new CommonArguments("groupField", FormulaValueTypeReference.anyField));
            list.add(new SummaryFunction(operation, false, arguments.toArray(new FormulaFunctionArgumentDefinition[arguments.size()])));
            if (takesPercentage(operation))
            {
                list.add(new SummaryFunction(operation, true, arguments.toArray(new FormulaFunctionArgumentDefinition[arguments.size()])));
                arguments.add(new CommonArguments("percentageGroupField", FormulaValueTypeReference.anyField));
                list.add(new SummaryFunction(operation, true, arguments.toArray(new FormulaFunctionArgumentDefinition[arguments.size()])));
            }
        }
        functions = list.toArray(new FormulaFunctionDefinition[list.size()]);
    }

    private SummaryFieldFunctionFactory2()
    {
    }

    public static SummaryFieldFunctionFactory2 getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        return functions[n];
    }

    public int getNFunctionInstances()
    {
        return functions.length;
    }

    private static boolean takesNumber(SummaryOperation operation)
    {
        return operation == SummaryOperation.percentile || operation == SummaryOperation.nthLargest
               || operation == SummaryOperation.nthSmallest || operation == SummaryOperation.nthMostFrequent;
    }

    private static boolean takesSecondField(SummaryOperation operation)
    {
        return operation == SummaryOperation.correlation || operation == SummaryOperation.covariance
               || operation == SummaryOperation.weightedAvg;
    }

    /** The operations whose summaries the report can give as percentages, which are numbers. */
    private static boolean takesPercentage(SummaryOperation operation)
    {
        return operation == SummaryOperation.sum || operation == SummaryOperation.average || operation == SummaryOperation.maximum
               || operation == SummaryOperation.minimum || operation == SummaryOperation.count || operation == SummaryOperation.distinctCount;
    }

    static class SummaryFunction extends FormulaFunctionBase
    {
        private final SummaryOperation operation;

        private final boolean percentage;

        SummaryFunction(SummaryOperation operation, boolean percentage, FormulaFunctionArgumentDefinition[] arguments)
        {
            super((percentage ? "PercentOf" : "") + operation.getFormulaName(), ((percentage ? "PercentOf" : "") + operation.getFormulaName()).toLowerCase(), arguments);
            this.operation = operation;
            this.percentage = percentage;
        }

        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
        {
            return false;
        }

        /**
         * The report's summary of the call: of the field (and the second field), in the group on
         * the group field or in the whole report; a percentage of the report, or of the group on
         * the percentage's group field, which may not lie inside the summary's group.
         */
        private OperandField findSummary(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            FormulaClient client = environment.getFormulaClient();
            if (!(client instanceof ReportFormulaClient))
            {
                throw error();
            }
            ReportDefinition definition = ((ReportFormulaClient) client).getReportDefinition();
            int n = 0;
            int parameter = 0;
            if (takesNumber(this.operation))
            {
                FormulaValue number = arguments[n++].getFormulaValue();
                if (!(number instanceof NumberValue))
                {
                    throw error();
                }
                parameter = (int) ((NumberValue) number).getDouble();
            }
            FieldDefinition field = field(arguments[n++]);
            FieldDefinition secondField = takesSecondField(this.operation) ? field(arguments[n++]) : null;
            AreaPair areaPair = n < arguments.length ? this.group(definition, arguments[n++]) : definition.getReportPair();
            AreaPair percentagePair = n < arguments.length ? this.group(definition, arguments[n]) : null;
            if (percentagePair != null && percentagePair.getGroupLevel() > areaPair.getGroupLevel())
            {
                throw error();
            }
            return (OperandField) ((FieldManagerBase) definition.getFieldManager()).getSummaryField(this.operation, this.percentage, parameter, field, secondField, areaPair, percentagePair, HierarchicalSummaryType.none);
        }

        /** The group on the field of the argument. */
        private AreaPair group(ReportDefinition definition, FormulaValueReference argument) throws FormulaFunctionCallException
        {
            FieldDefinition groupField = field(argument);
            AreaPair areaPair = null;
            for (int level = 0; level < definition.getNGroupAreaPairs(); level++)
            {
                if (definition.getNthGroupAreaPair(level).getGroupOptions().getConditionField() == groupField)
                {
                    areaPair = definition.getNthGroupAreaPair(level);
                }
            }
            if (areaPair == null)
            {
                throw error();
            }
            return areaPair;
        }

        private FieldDefinition field(FormulaValueReference argument) throws FormulaFunctionCallException
        {
            OperandField field = ((FieldNode) argument).getField();
            if (!(field instanceof FieldDefinition))
            {
                throw error();
            }
            return (FieldDefinition) field;
        }

        private FormulaFunctionCallException error()
        {
            return new FormulaFunctionCallException("", "", FormulaResources.getFactory(), "FunctionArguments", this.operation.getFormulaName());
        }

        /**
         * The summary becomes an operand of the formula, which is then evaluated while printing.
         */
        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            OperandField summary = this.findSummary(arguments, environment);
            environment.getFormulaInfo().addOperandField(summary);
            return summary.getFormulaValueType();
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            try
            {
                return environment.getFormulaContext().getCurValue(this.findSummary(arguments, environment));
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException(null, e);
            }
        }
    }
}
