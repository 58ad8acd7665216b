package com.priterio.reportformulacomponent;

import com.dranetor.reports.formulas.FormulaDefinitionBase;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaService;

/**
 *  Metadata about a compiled formula
 */

public class FormulaCompileData extends FormulaInfo
{

    /**
     * Java leaves each of these flags false until a setter changes it. FormulaCompiler writes them
     * during a compile and, when that compile throws a FormulaException, calls invalidate() on
     * this object. Read them only after a compile that completed.
     */
    private boolean dependsOnRecurringField;

    private boolean dependsOnPrintTimeField;

    private boolean dependsOnParameterField;

    private boolean dependsOnSummaryField;

    private boolean dependsOnRunningTotalField;

    private boolean dependsOnPrintTimeSpecialVarField;

    private boolean dependsOnConstantSpecialVarField;

    private boolean dependsOnUserSpecialVarField;

    /**
     * One special var field sets this together with dependsOnTotalPageCount, so both can become
     * true from a single operand.
     */
    private boolean dependsOnPageNumber;

    private boolean dependsOnTotalPageCount;

    /**
     * Set for Previous, PreviousValue, Next, NextValue, PreviousIsNull and NextIsNull alike. Each
     * of these also forces print-time evaluation. Alert and group selection formulas reject them
     * with an exception instead.
     */
    private boolean dependsOnPreviousNext;

    private boolean dependsOnExternalFunctions;

    /**
     * True when at least one impure function appears in the formula. The compile then fails if the
     * formula ends up with print-time evaluation.
     */
    private boolean dependsOnImpureFunctions;

    /**
     * When this is true and neither the formula type nor any function fixes an evaluation time,
     * the compiler makes the formula depend on recurring fields.
     */
    private boolean dependsOnRandomFunction;

    private boolean dependsOnDefaultAttribute;

    private boolean dependsOnCurrentFieldValue;

    private boolean dependsOnGridRowColumnValue;

    private boolean dependsOnReportAlert;

    private boolean dependsOnDrillDownGroupLevel;

    /**
     * Set by the compiler only for the GroupingLevel function. That branch sets this flag but
     * leaves the evaluation time unchanged.
     */
    private boolean dependsOnGroupingLevel;

    /**
     * This flag and the next one are read and written through overloaded methods without the
     * is/set prefix.
     */
    private boolean dependsOnHierarchyFunction;

    private boolean dependsOnValueGridFunction;

    /**
     * Computed only when the compiled code is valid. Otherwise it keeps the false value written at
     * the start of the compile.
     */
    private boolean isSingleConstantString;

    /**
     * Both arguments are passed to FormulaInfo unchanged. Every flag starts false.
     */
    public FormulaCompileData(FormulaService service, FormulaDefinitionBase formulaDef)
    {
        super(service, formulaDef);
    }

    /**
     * @return true if the compiled formula depends on a recurring field
     */
    public boolean isDependsOnRecurringField()
    {
        return dependsOnRecurringField;
    }

    public void setDependsOnRecurringField(boolean dependsOnRecurringField)
    {
        this.dependsOnRecurringField = dependsOnRecurringField;
    }

    /**
     * @return true if the compiled formula depends on a print time field
     */
    public boolean isDependsOnPrintTimeField()
    {
        return dependsOnPrintTimeField;
    }

    public void setDependsOnPrintTimeField(boolean dependsOnPrintTimeField)
    {
        this.dependsOnPrintTimeField = dependsOnPrintTimeField;
    }

    /**
     * @return true if the compiled formula depends on a parameter field
     */
    public boolean isDependsOnParameterField()
    {
        return dependsOnParameterField;
    }

    public void setDependsOnParameterField(boolean dependsOnParameterField)
    {
        this.dependsOnParameterField = dependsOnParameterField;
    }

    /**
     * @return true if compiled formula depends on a summary field
     */
    public boolean isDependsOnSummaryField()
    {
        return dependsOnSummaryField;
    }

    public void setDependsOnSummaryField(boolean dependsOnSummaryField)
    {
        this.dependsOnSummaryField = dependsOnSummaryField;
    }

    /**
     * @return true if the compiled formula depends on a running total field
     */
    public boolean isDependsOnRunningTotalField()
    {
        return dependsOnRunningTotalField;
    }

    public void setDependsOnRunningTotalField(boolean dependsOnRunningTotalField)
    {
        this.dependsOnRunningTotalField = dependsOnRunningTotalField;
    }

    /**
     * @return true if the compiled formula depends on a special var field that can only be calculated at print time
     * e.g. Totalpagecount
     */
    public boolean isDependsOnPrintTimeSpecialVarField()
    {
        return dependsOnPrintTimeSpecialVarField;
    }

    public void setDependsOnPrintTimeSpecialVarField(boolean dependsOnPrintTimeSpecialVarField)
    {
        this.dependsOnPrintTimeSpecialVarField = dependsOnPrintTimeSpecialVarField;
    }

    /**
     * @return true if the compiled formula depends on a special var field that is always available at design time
     * e.g. Ole Name
     */
    public boolean isDependsOnConstantSpecialVarField()
    {
        return dependsOnConstantSpecialVarField;
    }

    public void setDependsOnConstantSpecialVarField(boolean dependsOnConstantSpecialVarField)
    {
        this.dependsOnConstantSpecialVarField = dependsOnConstantSpecialVarField;
    }

    /**
     * @return true if the compiled formula depends on a special var field included in UserSpecialVarFieldDefinition
     * e.g. UserFullName
     */
    public boolean isDependsOnUserSpecialVarField()
    {
        return dependsOnUserSpecialVarField;
    }

    public void setDependsOnUserSpecialVarField(boolean dependsOnUserSpecialVarField)
    {
        this.dependsOnUserSpecialVarField = dependsOnUserSpecialVarField;
    }

    /**
     * @return true if the compiled formula depends the Page Number field
     */
    public boolean isDependsOnPageNumber()
    {
        return dependsOnPageNumber;
    }

    public void setDependsOnPageNumber(boolean dependsOnPageNumber)
    {
        this.dependsOnPageNumber = dependsOnPageNumber;
    }

    /**
     * @return true if the compiled formula depends on the Total Page Count field
     */
    public boolean isDependsOnTotalPageCount()
    {
        return dependsOnTotalPageCount;
    }

    public void setDependsOnTotalPageCount(boolean dependsOnTotalPageCount)
    {
        this.dependsOnTotalPageCount = dependsOnTotalPageCount;
    }

    /**
     * @return true if the compiled formula depends on previous next functions
     */
    public boolean isDependsOnPreviousNext()
    {
        return dependsOnPreviousNext;
    }

    public void setDependsOnPreviousNext(boolean dependsOnPreviousNext)
    {
        this.dependsOnPreviousNext = dependsOnPreviousNext;
    }

    /**
     * @return true if the compiled formula depends external function definitions
     */
    public boolean isDependsOnExternalFunctions()
    {
        return dependsOnExternalFunctions;
    }

    public void setDependsOnExternalFunctions(boolean dependsOnExternalFunctions)
    {
        this.dependsOnExternalFunctions = dependsOnExternalFunctions;
    }

    /**
     * @return true if the compiled formula depends on FormulaHierarchyFunctions
     */
    public boolean dependsOnHierarchyFunctions()
    {
        return dependsOnHierarchyFunction;
    }

    /**
     * Setter overload of the getter above. The compiler calls it for every IHierarchyFunction,
     * including those already handled by an evaluation-time branch.
     */
    public void dependsOnHierarchyFunctions(boolean hierFunc)
    {
        dependsOnHierarchyFunction = hierFunc;
    }

    /**
     * @return true if this formula depends on value grid functions
     */
    public boolean dependsOnValueGridFunctions()
    {
        return dependsOnValueGridFunction;
    }

    /**
     * Setter overload of the getter above. The compiler calls it for every IValueGridFunction,
     * whichever branch handled the function.
     */
    public void dependsOnValueGridFunctions(boolean valueGridFunc)
    {
        dependsOnValueGridFunction = valueGridFunc;
    }

    /**
     * @return true if the compiled formula depends on impure functions
     */
    public boolean isDependsOnImpureFunctions()
    {
        return dependsOnImpureFunctions;
    }

    public void setDependsOnImpureFunctions(boolean dependsOnImpureFunctions)
    {
        this.dependsOnImpureFunctions = dependsOnImpureFunctions;
    }

    /**
     * @return true if the compiled formula depends on a random function, such as Rnd
     */
    public boolean isDependsOnRandomFunction()
    {
        return dependsOnRandomFunction;
    }

    public void setDependsOnRandomFunction(boolean dependsOnRandomFunction)
    {
        this.dependsOnRandomFunction = dependsOnRandomFunction;
    }

    /**
     * @return true if the compiled formula depends on the default attribute function
     */
    public boolean isDependsOnDefaultAttribute()
    {
        return dependsOnDefaultAttribute;
    }

    public void setDependsOnDefaultAttribute(boolean dependsOnDefaultAttribute)
    {
        this.dependsOnDefaultAttribute = dependsOnDefaultAttribute;
    }

    /**
     * @return true if the formula depends on the currentfieldvalue function
     */
    public boolean isDependsOnCurrentFieldValue()
    {
        return dependsOnCurrentFieldValue;
    }

    public void setDependsOnCurrentFieldValue(boolean dependsOnCurrentFieldValue)
    {
        this.dependsOnCurrentFieldValue = dependsOnCurrentFieldValue;
    }

    /**
     * @return true if the formula depends on the getgridrowcolumnvalue function
     */
    public boolean isDependsOnGridRowColumnValue()
    {
        return dependsOnGridRowColumnValue;
    }

    public void setDependsOnGridRowColumnValue(boolean dependsOnGridRowColumnValue)
    {
        this.dependsOnGridRowColumnValue = dependsOnGridRowColumnValue;
    }

    /**
     * @return true if the formula depends on any of the alert functions (IsAlertTriggered, IsAlertEnabled, AlertMessage)
     */
    public boolean isDependsOnReportAlert()
    {
        return dependsOnReportAlert;
    }

    public void setDependsOnReportAlert(boolean dependsOnReportAlert)
    {
        this.dependsOnReportAlert = dependsOnReportAlert;
    }

    /**
     * @return true if the formula depends on the DrillDownGroupLevel special Variable
     */
    public boolean isDependsOnDrillDownGroupLevel()
    {
        return dependsOnDrillDownGroupLevel;
    }

    public void setDependsOnDrillDownGroupLevel(boolean dependsOnDrillDownGroupLevel)
    {
        this.dependsOnDrillDownGroupLevel = dependsOnDrillDownGroupLevel;
    }
    
    /**
     * @return true if the formula depends on GroupingLevel function
     */
    public boolean isDependsOnGroupingLevel()
    {
        return dependsOnGroupingLevel;
    }
    public void setDependsOnGroupingLevel(boolean dependsOnGroupingLevel)
    {
        this.dependsOnGroupingLevel = dependsOnGroupingLevel;
    }

    /**
     * @return true if the compiled formula is a single constant string
     */
    public boolean isSingleConstantString()
    {
        return isSingleConstantString;
    }

    /**
     * Written only by the compiler, from calcIsSingleConstantString() when the code is valid.
     */
    public void setSingleConstantString(boolean value)
    {
        isSingleConstantString = value;
    }

}
