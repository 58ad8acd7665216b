/*
 * Compiles a report formula through the formula service, then scans the compiled function list and
 * operand fields to rebuild the dependency flags on a FormulaCompileData and to work out the
 * formula's evaluation time. compile only wraps doCompile in optional timing. doCompile resets
 * every flag, derives a starting evaluation time from the numeric formula type, and narrows that
 * time with each evaluation-time, hierarchy or previous/next function. It then marks the
 * definition as dependent on print-time or recurring fields and rejects mixes of field, variable
 * and function with a FormulaException. The four private predicates compare the formula type with
 * FormulaType constants and gate the alert and group formula rules. A FormulaException raised
 * after the service compile invalidates the compile data and is rethrown.
 */
package com.priterio.reportformulacomponent;

import com.torvevia.performancemonitoring.EventTimer;
import com.torvevia.performancemonitoring.ProcessingTimerEvent;
import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.formulas.ExternalFunction;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaFunctionDefinitionBase;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.formulas.FormulaVariable;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.functions.math.RndFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.alerts.AlertsFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.documentproperty.GroupingLevelFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.evaluationtime.EvaluationTimeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.CurrentFieldValueFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.DefaultAttributeFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.formatting.GridRowColumnValueFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.hierarchy.GroupField;
import com.priterio.reportformulacomponent.formulafunctions.hierarchy.IHierarchyFunction;
import com.priterio.reportformulacomponent.formulafunctions.printstate.CountHierarchicalChildrenFunctions;
import com.priterio.reportformulacomponent.formulafunctions.printstate.HierarchyLevelFunctions;
import com.priterio.reportformulacomponent.formulafunctions.printstate.IsNullFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.LastRecordInGroupFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.NextFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.NextValueFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.PreviousFunctionFactory;
import com.priterio.reportformulacomponent.formulafunctions.printstate.PreviousValueFunctionFactory;

import java.util.Iterator;

/**
 * Compiles a Formula to see a list of things the formula refers to
 */

public class FormulaCompiler
{

    /**
     * Compile a formula and update iFormulaCompileData with new information
     * @param definition the formula field
     * @param iFormulaCompileData formula metadata
     * @throws FormulaException on compile errors
     */
    public static void compile(ReportFieldFormulaDefinition definition,
            FormulaContext context,
            FormulaService formulaService,
            EventTimer<ProcessingTimerEvent> eventTimer,
            FormulaCompileData iFormulaCompileData) throws FormulaException
    {

        // The timer is optional: with a null eventTimer, neither startTiming nor endTiming runs,
        // and compilation proceeds the same way.
        if (eventTimer != null)
        {
            eventTimer.startTiming(ProcessingTimerEvent.FORMULA_COMPILATION);
        }

        // The finally block closes the FORMULA_COMPILATION interval even when doCompile throws, so
        // a failed compile never leaves the timer running after it was started.
        try
        {
            doCompile(definition, context, formulaService, iFormulaCompileData);
        }
        finally
        {

            if (eventTimer != null)
            {
                eventTimer.endTiming(ProcessingTimerEvent.FORMULA_COMPILATION);
            }
        }

    }

    /**
     * Does the work in a fixed order: reset the flags, imply a time from the formula type, run the
     * service compile, scan the functions, expand contextless summaries, scan the operands, then
     * apply the shared variable, random, alert, impure and constant string rules. Each later step
     * reads the correctTime and flags left by the earlier ones.
     */
    private static void doCompile(ReportFieldFormulaDefinition definition,
            FormulaContext context,
            FormulaService formulaService,
            FormulaCompileData iFormulaCompileData) throws FormulaException
    {

        // Every flag is cleared first so nothing from an earlier compile into the same
        // FormulaCompileData survives; only flags set to true further down reflect this formula. A
        // formula that no longer uses a page number field therefore reports false.
        iFormulaCompileData.setDependsOnRecurringField(false);
        iFormulaCompileData.setDependsOnPrintTimeField(false);
        iFormulaCompileData.setDependsOnParameterField(false);
        iFormulaCompileData.setDependsOnSummaryField(false);
        iFormulaCompileData.setDependsOnRunningTotalField(false);
        iFormulaCompileData.setDependsOnPrintTimeSpecialVarField(false);
        iFormulaCompileData.setDependsOnConstantSpecialVarField(false);
        iFormulaCompileData.setDependsOnUserSpecialVarField(false);
        iFormulaCompileData.setDependsOnPageNumber(false);
        iFormulaCompileData.setDependsOnTotalPageCount(false);
        iFormulaCompileData.setDependsOnPreviousNext(false);
        iFormulaCompileData.setDependsOnExternalFunctions(false);
        iFormulaCompileData.dependsOnHierarchyFunctions(false);
        iFormulaCompileData.dependsOnValueGridFunctions(false);
        iFormulaCompileData.setDependsOnImpureFunctions(false);
        iFormulaCompileData.setDependsOnRandomFunction(false);
        iFormulaCompileData.setDependsOnDefaultAttribute(false);
        iFormulaCompileData.setDependsOnCurrentFieldValue(false);
        iFormulaCompileData.setDependsOnGridRowColumnValue(false);
        iFormulaCompileData.setDependsOnReportAlert(false);
        iFormulaCompileData.setDependsOnDrillDownGroupLevel(false);
        iFormulaCompileData.setSingleConstantString(false);
        iFormulaCompileData.setDependsOnGroupingLevel(false);
        // These two flags use the name-only setter form and are set to true later, only from the
        // special variable type switch.
        iFormulaCompileData.dependsOnPrintDateTime(false);
        iFormulaCompileData.dependsOnPVL(false);

        // evaluation time implied by the formula type
        EvaluationType correctTime = null;
        // Maps the numeric formula type to the evaluation time it implies. Types not listed,
        // including 9, leave correctTime null, which means no fixed time yet. For example, type 2
        // or any of 6 and 18 to 24 gives printTime, types 1, 7, 10 and 23 give recurring, and
        // types 11, 15 and 16 give constant.
        switch (definition.getFormulaType().value())
        {
            case 1:
            case 23:
                correctTime = EvaluationType.recurring;
                break;
            case 2:
                correctTime = EvaluationType.printTime;
                break;
            case 6:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 24:
                correctTime = EvaluationType.printTime;
                break;
            case 7:
                correctTime = EvaluationType.recurring;
                break;
            case 10:
                correctTime = EvaluationType.recurring;
                break;
            case 11:
                correctTime = EvaluationType.constant;
                break;
            case 15:
            case 16:
                correctTime = EvaluationType.constant;
                break;
            default:
                break;
        }

        // This call sits outside the try block, so a FormulaException it throws propagates without
        // invalidate being called on the compile data.
        formulaService.compile(definition, context);

        try
        {

            // Type 9 has no entry in the switch, so its time is chosen here: recurring when the
            // formula uses global variables, print time otherwise. That choice can still be reset
            // further down by WhileReadingRecords.
            if (definition.getFormulaType().value() == 9)
            {

                if (iFormulaCompileData.dependsOnGlobalVariables())
                {
                    correctTime = EvaluationType.recurring;
                }
                else
                {
                    correctTime = EvaluationType.printTime;
                }
            }

            // Only the first impure function is kept. It is not rejected here but after the loop,
            // once the definition's final evaluation type is known, and it is the function named
            // in that error.
            FormulaFunctionDefinition impureFunction = null;

            // Uses a raw Iterator with a cast, so each element must be a FormulaFunctionDefinition
            // or the cast throws ClassCastException.
            Iterator it = iFormulaCompileData.getFunctions().iterator();

            while (it.hasNext())
            {

                FormulaFunctionDefinition function = (FormulaFunctionDefinition)it.next();

                // keep the first impure function found, in case the formula
                // type is not compatible with this function.
                if (impureFunction == null && FormulaFunctionDefinitionBase.isImpure(function))
                {
                    impureFunction = function;
                }

                // for this formula type, WhileReadingRecords drops the time implied so far
                if (function == EvaluationTimeFunctionFactory.whileReadingRecordsFunction
                        && definition.getFormulaType().value() == 9)
                {
                    // After the reset, the same function reaches the whileReadingRecords branch
                    // below, so setEvaluationTime receives null and recurring instead of the type
                    // 9 default. For example, a type 9 formula without global variables starts as
                    // printTime, becomes null here, and the branch below then gets the chance to
                    // set recurring.
                    correctTime = null;
                }

                // The if/else chain is exclusive, so each function takes at most one branch.
                // Identity comparisons come first, and HierarchyLevelFunctions and
                // CountHierarchicalChildrenFunctions are tested before the general
                // IHierarchyFunction check. Each setEvaluationTime call combines the time so far
                // with the one the function requires, and its result replaces correctTime.
                if (function == EvaluationTimeFunctionFactory.beforeReadingRecordsFunction)
                {
                    correctTime = definition.setEvaluationTime(correctTime, EvaluationType.constant, function);
                }
                else if (function == EvaluationTimeFunctionFactory.whileReadingRecordsFunction)
                {
                    correctTime = definition.setEvaluationTime(correctTime, EvaluationType.recurring, function);
                }
                else if (function == EvaluationTimeFunctionFactory.whilePrintingRecordsFunction)
                {
                    correctTime = definition.setEvaluationTime(correctTime, EvaluationType.printTime, function);
                }

                else if (function instanceof HierarchyLevelFunctions)
                {
                    correctTime = definition.setEvaluationTime(correctTime, EvaluationType.printTime, function);
                }
                else if (function instanceof CountHierarchicalChildrenFunctions)
                {
                    correctTime = definition.setEvaluationTime(correctTime, EvaluationType.printTime, function);
                }

                // Set the dependency of this calcultion on that grouping level.
                else if (function == GroupingLevelFunctionFactory.groupingLevelFunction)
                {
                    // GroupingLevel only records the dependency. It leaves correctTime unchanged,
                    // unlike the hierarchy functions tested around it.
                    iFormulaCompileData.setDependsOnGroupingLevel(true);
                }

                else if (function instanceof IHierarchyFunction)
                {
                    correctTime = definition.setEvaluationTime(correctTime, EvaluationType.printTime, function);
                }

                else if (function == IsNullFunctionFactory.previousIsNullFunction ||
                        function == IsNullFunctionFactory.nextIsNullFunction ||
                        function == PreviousFunctionFactory.previousFunction ||
                        function == PreviousValueFunctionFactory.previousValueFunction ||
                        function == NextFunctionFactory.nextFunction ||
                        function == NextValueFunctionFactory.nextValueFunction)
                {
                    // Previous and next functions are rejected in alert condition, alert message
                    // and group selection formulas. The throw comes before the flag is set, and
                    // the catch below then invalidates the compile data.
                    if (isAlertConditionFormula(definition) ||
                            isAlertMessageFormula(definition) ||
                            isGroupSelectionFormula(definition))
                    {
                        throw new FormulaException(
                                "JRC00005264",
                                "",
                                ReportFormulaComponentResources.getFactory(),
                                "FieldCannotBeUsedMustBeEvaluatedLater",
                                iFormulaCompileData,
                                function);
                    }
                    // Any accepted previous or next function both records the dependency and
                    // forces print time through setEvaluationTime.
                    iFormulaCompileData.setDependsOnPreviousNext(true);
                    correctTime = definition.setEvaluationTime(correctTime, EvaluationType.printTime, function);
                }

                else if (function == DefaultAttributeFunctionFactory.defaultAttributeFunction)
                {
                    iFormulaCompileData.setDependsOnDefaultAttribute(true);
                }

                else if (function == CurrentFieldValueFunctionFactory.currentFieldValueFunction)
                {
                    iFormulaCompileData.setDependsOnCurrentFieldValue(true);
                }

                else if (function == GridRowColumnValueFunctionFactory.gridRowColumnValueFunction)
                {
                    iFormulaCompileData.setDependsOnGridRowColumnValue(true);
                }

                else if (function == AlertsFunctionFactory.isAlertEnabledFunction ||
                        function == AlertsFunctionFactory.isAlertTriggeredFunction ||
                        function == AlertsFunctionFactory.alertMessageFunction)
                {
                    iFormulaCompileData.setDependsOnReportAlert(true);
                }

                else if (function instanceof ExternalFunction)
                {
                    iFormulaCompileData.setDependsOnExternalFunctions(true);
                }
                else if (function instanceof LastRecordInGroupFunctionFactory.LastRecordInGroupFunction)
                {
                    correctTime = definition.setEvaluationTime(correctTime, EvaluationType.printTime, function);
                }

                else
                {
                    // Fallback for functions that matched no earlier branch: each Rnd function
                    // instance is compared by identity, and the loop stops at the first match. A
                    // random function therefore never takes an earlier branch.
                    RndFunctionFactory rndFactory = RndFunctionFactory.getInstance();
                    for (int i = 0; i < rndFactory.getNFunctionInstances(); i++)
                    {
                        if (function == rndFactory.getFunctionInstance(i))
                        {
                            iFormulaCompileData.setDependsOnRandomFunction(true);
                            break;
                        }
                    }

                }

                // These two checks sit outside the chain, so they run for every function. The
                // hierarchy flag is set even for HierarchyLevelFunctions or any other function
                // that took an earlier branch.
                if (function instanceof IHierarchyFunction)
                {
                    iFormulaCompileData.dependsOnHierarchyFunctions(true);
                }

                // IValueGridFunction is used unqualified and has no import, so it resolves to a
                // type in this same package.
                if (function instanceof IValueGridFunction)
                {
                    iFormulaCompileData.dependsOnValueGridFunctions(true);
                }

            }

            // Each contextless summary is cast to RFCSummaryFieldDefinition, and the service
            // client is cast to RFCFormulaClient to create one summary operand per group level.
            // Adding those operands here, before the operand loop below, lets them go through the
            // same evaluation type, circularity and flag checks.
            if (iFormulaCompileData.dependsOnContextlessSummary())
            {
                it = iFormulaCompileData.getContextlessSummaries().iterator();

                while (it.hasNext())
                {
                    OperandField field = (OperandField)it.next();
                    RFCSummaryFieldDefinition summaryDef = (RFCSummaryFieldDefinition)field;

                    // add the summary operands at all group levels
                    for (RFCSummaryFieldDefinition operand : ((RFCFormulaClient)formulaService.getClient())
                            .createSummaryOperandsAtAllGroupLevels(summaryDef))
                    {
                        iFormulaCompileData.addOperandField(operand);
                    }
                }
            }

            // The implied time now becomes a dependency on the definition. A constant or null time
            // adds nothing here, though operand fields, shared variables, random functions and
            // alert types below may still add one.
            if (correctTime == EvaluationType.printTime)
            {
                definition.makeDependentOnPrintTimeField(true);
            }
            else if (correctTime == EvaluationType.recurring)
            {
                definition.makeDependentOnRecurringField(true);
            }

            // Rescans the operand list, which now includes any summary operands added above. Each
            // field can add a dependency, set a flag or throw, and all of these checks use the
            // correctTime reached after the function scan.
            it = iFormulaCompileData.getOperandFields().iterator();

            while (it.hasNext())
            {
                OperandField field = (OperandField)it.next();
                // Group fields always make the definition print-time dependent and skip every
                // other check. Any other operand must be an RFCFieldDefinition, or the cast
                // throws.
                if (field instanceof GroupField)
                {
                    definition.makeDependentOnPrintTimeField(true);
                }
                else
                {
                    RFCFieldDefinition fieldDefinition = (RFCFieldDefinition)field;

                    // 1: recurring field, 2: print time field
                    switch (fieldDefinition.getEvaluationType().value())
                    {
                        case 1:
                            // A constant formula cannot read a recurring field. For example, a
                            // type 11 formula gets constant from the switch, so an operand with
                            // evaluation type 1 throws JRC00001153.
                            if (correctTime == EvaluationType.constant)
                            {
                                throw new FormulaException(
                                        "JRC00001153",
                                        "",
                                        ReportFormulaComponentResources.getFactory(),
                                        "FieldCannotBeUsedInConstantFormula",
                                        iFormulaCompileData,
                                        fieldDefinition);
                            }
                            definition.makeDependentOnRecurringField(true);
                            break;
                        case 2:
                            // A print-time field is rejected whenever a constant or recurring time
                            // has been fixed. The group-name-style message applies only to a type
                            // 9 formula whose recurring time came from its global variables. A
                            // null time accepts the field and simply becomes print-time dependent.
                            if (correctTime == EvaluationType.constant
                                    || correctTime == EvaluationType.recurring)
                            {
                                if (correctTime == EvaluationType.recurring &&
                                        definition.getFormulaType().value() == 9 &&
                                        iFormulaCompileData.dependsOnGlobalVariables())
                                {
                                    throw new FormulaException(
                                            "JRC00005561",
                                            "",
                                            ReportFormulaComponentResources.getFactory(),
                                            "SummaryUsedInRecurringGroupName",
                                            iFormulaCompileData,
                                            fieldDefinition);
                                }
                                else
                                {
                                    throw new FormulaException(
                                            "JRC00001154",
                                            "",
                                            ReportFormulaComponentResources.getFactory(),
                                            "FieldCanOnlyBeUsedInPrintTimeFormula",
                                            iFormulaCompileData,
                                            fieldDefinition);
                                }
                            }
                            definition.makeDependentOnPrintTimeField(true);
                            break;
                        default:
                            break;
                    }

                    // A parameter operand whose definition reports a circular dependency is
                    // rejected before the parameter flag is set.
                    if (fieldDefinition instanceof RFCParameterFieldDefinition)
                    {
                        if (fieldDefinition.checkForCircularDependency())
                        {
                            throw new FormulaException(
                                    "JRC00005265",
                                    "",
                                    ReportFormulaComponentResources.getFactory(),
                                    "ParameterOperandCannotReferToFormula",
                                    iFormulaCompileData,
                                    fieldDefinition);
                        }
                        iFormulaCompileData.setDependsOnParameterField(true);
                    }

                    if (fieldDefinition instanceof RFCSummaryFieldDefinition)
                    {
                        iFormulaCompileData.setDependsOnSummaryField(true);
                    }

                    // Running totals face two checks in turn: they are barred from alert and group
                    // selection formulas, then rejected on a circular dependency. The flag is set
                    // only when both checks pass.
                    if (fieldDefinition instanceof RFCRunningTotalFieldDefinition)
                    {
                        if (isAlertConditionFormula(definition) ||
                                isAlertMessageFormula(definition) ||
                                isGroupSelectionFormula(definition))
                        {
                            throw new FormulaException(
                                    "JRC00005266",
                                    "",
                                    ReportFormulaComponentResources.getFactory(),
                                    "FieldCannotBeUsedMustBeEvaluatedLater",
                                    iFormulaCompileData,
                                    fieldDefinition);
                        }

                        if (fieldDefinition.checkForCircularDependency())
                        {
                            throw new FormulaException(
                                    "JRC00001155",
                                    "",
                                    ReportFormulaComponentResources.getFactory(),
                                    "RunningTotalOperandCannotReferToFormula",
                                    iFormulaCompileData,
                                    fieldDefinition);
                        }

                        iFormulaCompileData.setDependsOnRunningTotalField(true);
                    }

                    if (fieldDefinition instanceof RFCSpecialVarFieldDefinition)
                    {
                        RFCSpecialVarFieldDefinition specialVarDef = (RFCSpecialVarFieldDefinition)fieldDefinition;

                        // Print-time special variables are barred only from the two alert formula
                        // types; unlike the other rules, group selection formulas may use them.
                        // Constant special variables set their own flag, and any other evaluation
                        // type sets neither flag.
                        if (specialVarDef.getEvaluationType() == EvaluationType.printTime)
                        {
                            if (isAlertConditionFormula(definition) ||
                                    isAlertMessageFormula(definition))
                            {
                                throw new FormulaException(
                                        "JRC00005267",
                                        "",
                                        ReportFormulaComponentResources.getFactory(),
                                        "FieldCannotBeUsedMustBeEvaluatedLater",
                                        iFormulaCompileData,
                                        fieldDefinition);
                            }
                            iFormulaCompileData.setDependsOnPrintTimeSpecialVarField(true);
                        }
                        else if (specialVarDef.getEvaluationType() == EvaluationType.constant)
                        {
                            iFormulaCompileData.setDependsOnConstantSpecialVarField(true);
                        }

                        // The special variable type code maps to flags. Code 17 sets three at
                        // once: page number, total page count and the PVL flag. Codes not listed
                        // set nothing here.
                        switch (specialVarDef.getSpecialVarFieldType().value())
                        {
                            case 0:
                            case 1:
                                iFormulaCompileData.dependsOnPrintDateTime(true);
                                break;
                            case 7:
                                iFormulaCompileData.setDependsOnPageNumber(true);
                                break;
                            case 9:
                                iFormulaCompileData.setDependsOnTotalPageCount(true);
                                break;
                            case 17:
                                iFormulaCompileData.setDependsOnPageNumber(true);
                                iFormulaCompileData.setDependsOnTotalPageCount(true);
                                iFormulaCompileData.dependsOnPVL(true);
                                break;
                            case 19:
                            case 20:
                            case 21:
                                iFormulaCompileData.setDependsOnUserSpecialVarField(true);
                                break;
                            case 29:
                                iFormulaCompileData.setDependsOnDrillDownGroupLevel(true);
                                break;
                            default:
                                break;

                        }
                    }

                    // A formula operand that is itself print-time is rejected in alert, group
                    // selection and group name formulas. This list is the only one that includes
                    // group name formulas.
                    if (fieldDefinition instanceof RFCFormulaFieldDefinition)
                    {
                        if (fieldDefinition.isPrintTimeField())
                        {
                            if (isAlertConditionFormula(definition) ||
                                    isAlertMessageFormula(definition) ||
                                    isGroupSelectionFormula(definition) ||
                                    isGroupNameFormula(definition))
                            {
                                throw new FormulaException(
                                        "JRC00005268",
                                        "",
                                        ReportFormulaComponentResources.getFactory(),
                                        "FieldCannotBeUsedMustBeEvaluatedLater",
                                        iFormulaCompileData,
                                        fieldDefinition);
                            }
                        }
                    }
                }
            }

            // Shared variables need print time. A constant or recurring time is rejected, while a
            // null time is accepted and then made print-time dependent.
            if (iFormulaCompileData.dependsOnSharedVariables())
            {
                if (correctTime == EvaluationType.constant
                        || correctTime == EvaluationType.recurring)
                {

                    // The error names the first shared variable the iterator returns.
                    FormulaVariable variable = iFormulaCompileData.getSharedVariables().iterator().next();

                    throw new FormulaException(
                            "JRC00001156",
                            "",
                            ReportFormulaComponentResources.getFactory(),
                            "SharedVariableCanOnlyBeUsedInPrintTimeFormula",
                            iFormulaCompileData,
                            variable);
                }
                definition.makeDependentOnPrintTimeField(true);

            }

            // a formula without a fixed evaluation time that uses a random function
            // is made dependent on recurring fields
            if (correctTime == null && iFormulaCompileData.isDependsOnRandomFunction())
            {
                definition.makeDependentOnRecurringField(true);
            }

            // Alert condition and alert message formulas are always made print-time dependent,
            // whatever time their functions and fields implied.
            if (isAlertConditionFormula(definition) || isAlertMessageFormula(definition))
            {
                definition.makeDependentOnPrintTimeField(true);
            }

            // The flag is set before the check. The check reads the definition's evaluation type
            // after all the makeDependentOn calls above, so a print-time field or variable
            // anywhere in the formula turns a single impure function into error JRC00001157.
            if (impureFunction != null)
            {
                iFormulaCompileData.setDependsOnImpureFunctions(true);

                if (definition.getEvaluationType() == EvaluationType.printTime)
                {
                        throw new FormulaException(
                                "JRC00001157",
                                "",
                                ReportFormulaComponentResources.getFactory(),
                                "ImpureFunctionCannotBeUsedInPrintTimeFormula",
                                iFormulaCompileData,
                                impureFunction);
                }
            }

            // The single constant string result is computed only when the compiled code is valid.
            // Otherwise it stays false from the reset at the top.
            if (iFormulaCompileData.hasValidCode())
            {
                iFormulaCompileData.setSingleConstantString(iFormulaCompileData.calcIsSingleConstantString());
            }

        }
        catch (FormulaException e)
        {
            // Invalidation comes before the rethrow, so callers never see the flags of a
            // half-finished compile as valid. The same exception object is then passed up.
            iFormulaCompileData.invalidate();
            throw e;
        }

    }

    /**
     * These predicates compare the FormulaType by identity with named constants, while the
     * switches above compare the numeric value().
     */
    private static boolean isAlertConditionFormula(ReportFieldFormulaDefinition definition)
    {
        return (definition.getFormulaType() == FormulaType.alertConditionFormula);
    }

    private static boolean isAlertMessageFormula(ReportFieldFormulaDefinition definition)
    {
        return (definition.getFormulaType() == FormulaType.alertMessageFormula);
    }

    private static boolean isGroupSelectionFormula(ReportFieldFormulaDefinition definition)
    {
        return (definition.getFormulaType() == FormulaType.groupSelectionFormula);
    }

    private static boolean isGroupNameFormula(ReportFieldFormulaDefinition definition)
    {
        return (definition.getFormulaType() == FormulaType.groupNameFormula);
    }

}
