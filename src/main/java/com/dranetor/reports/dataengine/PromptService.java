/*
 * Builds the prompting info a viewer uses to ask for report parameter values. getPromptingInfo
 * stamps the current time, then getPromptUnits walks the main report and, unless the fetch filter
 * excludes them, its subreports, turning each parameter group that needs prompting into one prompt
 * unit. needsPrompting applies the filter to each parameter and also records, in two fields,
 * whether a passing parameter has a CRDynamic list or is a data foundation parameter;
 * getPromptUnits resets those flags first and reads them last to drop some units. Each prompt is a
 * clone of the parameter's own prompt, filled with stored current values, valid initial values,
 * function initial values and a proxy list of values.
 */
package com.dranetor.reports.dataengine;

import com.torvevia.lov.ILOVInfo;
import com.torvevia.prompting.objectmodel.common.IParameterGroupBase;
import com.torvevia.prompting.objectmodel.common.IPromptInfo;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueList;
import com.torvevia.reports.crprompting.CRPromptFactory;
import com.torvevia.reports.crprompting.CRPromptValue;
import com.torvevia.reports.crprompting.ICursorLOV;
import com.torvevia.reports.crprompting.IPromptFetchFilter;
import com.torvevia.reports.crprompting.IPromptInternal;
import com.torvevia.reports.crprompting.ProxyLOV;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.reportdefinition.IPromptManager;
import com.dranetor.reports.reportdefinition.IPromptService;
import com.dranetor.reports.reportdefinition.IRowsetLOV;
import com.dranetor.reports.reportdefinition.ParameterException;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterGroupDefinition;
import com.dranetor.reports.reportdefinition.ParameterLinkObject;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.SubreportObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class PromptService
implements IPromptService {
    /**
     * Supplies the primary document and, per document, the data source parameters that hold stored
     * values; when it is null, getPrimaryDocument returns null.
     */
    private ReportParameters reportParameters;
    /**
     * Stays null until the first fetch; one stamp per fetch, so every initial-value function in
     * that fetch is computed at the same moment.
     */
    private DateTimeValue printdateTime = null;
    /**
     * Set only by needsPrompting for a parameter that passed every check; reset at the start of
     * each getPromptUnits call.
     */
    private boolean crDynamicParameterNeedsPrompting;
    /**
     * Like the flag above but for data foundation parameters; both must be true before
     * getPromptUnits drops any unit.
     */
    private boolean dataFoundationParameterNeedsPrompting;

    public PromptService(ReportParameters reportParameters) {
        this.reportParameters = reportParameters;
    }

    /**
     * The stamp must come before getPromptUnits, because getPromptForPromptUnit passes
     * printdateTime to each parameter's initial-value function.
     */
    public IPromptInfo.IPromptingInfo getPromptingInfo(IPromptFetchFilter iPromptFetchFilter) {
        this.printdateTime = DateTimeValue.now();
        return CRPromptFactory.makePromptingInfo(this.getPromptUnits(iPromptFetchFilter));
    }

    /**
     * The report's connections take their logon through the database request handler (its logon
     * info and logon requests), not through prompts: no prompt units are made for them.
     */
    private Collection<? extends IPromptInfo.IPromptUnit> getDatabaseConnectionPromptUnits(ReportDocument reportDocument) {
        return new ArrayList<IPromptInfo.IPromptUnit>();
    }

    /**
     * Converts stored parameter values to prompt values. A null holder, or one whose current value
     * is not set, gives an empty list; zero current values give either one NULL value or an empty
     * list; otherwise there is one prompt value per stored value, in index order, minus any
     * skipped at the type check below.
     */
    private IPromptValue.IPromptValueList createPromptValuesFromParameterValues(ParameterFieldDefinition parameterFieldDefinition, ParameterValues parameterValues) {
        int n;
        IPromptValue.IPromptValueList iPromptValueList = new PromptValueList();
        if (parameterValues == null || !parameterValues.isCurrentValueSet()) {
            return iPromptValueList;
        }
        int n2 = parameterValues.getNCurrentValues();
        if (n2 == 0) {
            // Zero values with the current value set means "no value" was chosen; only a nullable
            // parameter turns that into a single NULL prompt value, and any other parameter yields
            // an empty list.
            if (parameterValues.getParameterField().isNullable() && parameterValues.isCurrentValueSet()) {
                assert !parameterValues.getParameterField().isOptional() || parameterValues.getParameterField().isUsedInSubreportLink();
                iPromptValueList.add(CRPromptValue.NULL);
            }
        } else {
            for (n = 0; n < n2; ++n) {
                IPromptValue formulaValue;
                CrystalValue crystalValue = parameterValues.getNthConvertedValue(n);
                // A non-null value that is not a FormulaValue is skipped, failing the assertion
                // when assertions are on; a null value still goes on to fromFormulaValue.
                if (crystalValue != null && !(crystalValue instanceof FormulaValue)) {
                    assert false : "Parameter value ignored because it is not a FormulaValue";
                    continue;
                }
                IPromptValue iPromptValue = formulaValue = CRPromptValue.fromFormulaValue((FormulaValue)crystalValue);
                // Discrete non-member values are rebuilt so the prompt value carries the
                // description stored at the same index, plus the original ancestors; e.g. values 1
                // and 2 with descriptions "East" and "West" come out as two discrete values
                // labelled East and West.
                if (formulaValue instanceof IPromptValue.IDiscrete && !formulaValue.isMemberValue()) {
                    String string = parameterValues.getNthCurrentDescription(n);
                    iPromptValue = CRPromptValue.fromDiscreteFormulaValuesAndAncestors(CRPromptValue.getFlatNonMemberFormulaValue(formulaValue), StringValue.fromString(string), ((IPromptValue.IDiscrete)formulaValue).getAncestors(), false);
                }
                iPromptValueList.add(iPromptValue);
            }
        }
        return iPromptValueList;
    }

    /**
     * A group prompts if any of its parameters does. Every parameter is checked, so the flags
     * below are set for all parameters of the group.
     */
    private boolean needsPrompting(ParameterGroupDefinition parameterGroupDefinition, IPromptFetchFilter iPromptFetchFilter) {
        boolean bl = false;
        for (ParameterFieldDefinition parameterFieldDefinition : parameterGroupDefinition.getParameters()) {
            if (!this.needsPrompting(parameterFieldDefinition, iPromptFetchFilter)) continue;
            bl = true;
        }
        return bl;
    }

    /**
     * The checks run in a fixed order, and the two flags are set only after every exclusion has
     * passed, so they describe parameters that will really be prompted. Unused parameters, those
     * not prompted to users and linked subreport parameters are rejected first.
     */
    private boolean needsPrompting(ParameterFieldDefinition parameterFieldDefinition, IPromptFetchFilter iPromptFetchFilter) {
        if (!parameterFieldDefinition.isInUse()) {
            return false;
        }
        if (!parameterFieldDefinition.promptToUsers()) {
            return false;
        }
        if (this.isExcludedSubreportLinkParameter(parameterFieldDefinition)) {
            return false;
        }
        // Values are looked up for the document that owns the parameter, which may be a subreport;
        // a missing data source or missing entry counts as having no value.
        DataSourceParameters dataSourceParameters = this.reportParameters.fetchDataSourceParameters(parameterFieldDefinition.getFieldManager().getReportDefinition().getDocument());
        ParameterValues parameterValues = dataSourceParameters == null ? null : dataSourceParameters.findParameterValue(parameterFieldDefinition);
        // A value that exists but is not valid is treated the same as no value, so it is governed
        // by the "without values" exclusion.
        if (parameterValues != null && parameterValues.isValid()) {
            if (iPromptFetchFilter.isExcludeParametersWithValues()) {
                return false;
            }
        } else if (iPromptFetchFilter.isExcludeParametersWithOutValues()) {
            return false;
        }
        // Each viewer-panel exclusion applies only to its own display type; a parameter of another
        // type passes all three checks.
        if (iPromptFetchFilter.isExcludeEditableParameters() && parameterFieldDefinition.getShowOnViewerPanel().equals(ParameterFieldDefinition.ShowOnViewerPanelType.Editable)) {
            return false;
        }
        if (iPromptFetchFilter.isExcludeDoNotShowParameters() && parameterFieldDefinition.getShowOnViewerPanel().equals(ParameterFieldDefinition.ShowOnViewerPanelType.DoNotShow)) {
            return false;
        }
        if (iPromptFetchFilter.isExcludeReadOnlyParameters() && parameterFieldDefinition.getShowOnViewerPanel().equals(ParameterFieldDefinition.ShowOnViewerPanelType.ReadOnly)) {
            return false;
        }
        if (parameterFieldDefinition.getLOVInfo().getLOVType() == ILOVInfo.Type.CRDynamic) {
            this.crDynamicParameterNeedsPrompting = true;
        }
        if (parameterFieldDefinition.isDataFoundationParameter()) {
            this.dataFoundationParameterNeedsPrompting = true;
        }
        return true;
    }

    /**
     * A subreport parameter that the primary report's link object feeds by ID takes its value
     * through the link, so it is neither prompted nor placed in a prompt unit. No link object for
     * the field's document means it is not excluded.
     */
    private boolean isExcludedSubreportLinkParameter(ParameterFieldDefinition parameterFieldDefinition) {
        ParameterLinkObject parameterLinkObject = this.getPrimaryDocument().getReportDefinition().findLinkObject(parameterFieldDefinition.getFieldManager().getReportDefinition().getDocument());
        return parameterLinkObject != null && parameterLinkObject.findParameterLinkItem(parameterFieldDefinition.getID()) != null;
    }

    private ReportDocument getPrimaryDocument() {
        if (this.reportParameters == null) {
            return null;
        }
        return this.reportParameters.getPrimaryDocument();
    }

    private ReportDocument getDocumentByField(ParameterFieldDefinition parameterFieldDefinition) {
        if (parameterFieldDefinition == null) {
            return null;
        }
        return parameterFieldDefinition.getFieldManager().getReportDefinition().getDocument();
    }

    /**
     * Units from the main report come first, then those of each included subreport in the order
     * ReportHelper returns them.
     */
    private List<IPromptInfo.IPromptUnit> getPromptUnits(IPromptFetchFilter iPromptFetchFilter) {
        this.crDynamicParameterNeedsPrompting = false;
        this.dataFoundationParameterNeedsPrompting = false;
        ReportDocument reportDocument = this.getPrimaryDocument().getMainReportDocument();
        List<IPromptInfo.IPromptUnit> list = this.getPromptUnitsInDoc(reportDocument, iPromptFetchFilter);
        if (!iPromptFetchFilter.isExcludeAllSubreports()) {
            for (SubreportObject subreportObject : ReportHelper.getSubreportObjects(reportDocument.getReportDefinition())) {
                // On-demand subreports are skipped only when the filter asks for it; all other
                // subreports are always included unless every subreport is excluded.
                if (subreportObject.isOnDemandSubreport() && iPromptFetchFilter.isExcludeOnDemandSubreports()) continue;
                list.addAll(this.getPromptUnitsInDoc(subreportObject.getSubreportDocument(), iPromptFetchFilter));
            }
        }
        // The second pass runs only when parameters with values are excluded and both flags were
        // set in this fetch. Example: units U1 (CRDynamic, data foundation), U2 (CRDynamic only)
        // and U3 (static only) give U1 and U3.
        if (iPromptFetchFilter.isExcludeParametersWithValues() && this.crDynamicParameterNeedsPrompting && this.dataFoundationParameterNeedsPrompting) {
            ArrayList<IPromptInfo.IPromptUnit> arrayList = new ArrayList<IPromptInfo.IPromptUnit>();
            for (IPromptInfo.IPromptUnit iPromptUnit : list) {
                // Units with a CRDynamic LOV but no data foundation parameter are dropped
                if (this.containsDataFoundationParameter(iPromptUnit) || !this.containsCRDynamicLOV(iPromptUnit)) {
                    arrayList.add(iPromptUnit);
                }
            }
            return arrayList;
        }
        return list;
    }

    /**
     * True as soon as one prompt in the unit has a CRDynamic list of values.
     */
    private boolean containsCRDynamicLOV(IPromptInfo.IPromptUnit iPromptUnit) {
        List<IPromptInfo> list = iPromptUnit.getPrompts();
        for (IPromptInfo iPromptInfo : list) {
            if (iPromptInfo.getLOVMetadata().getLOVType() != ILOVInfo.Type.CRDynamic) continue;
            return true;
        }
        return false;
    }

    private boolean containsDataFoundationParameter(IPromptInfo.IPromptUnit iPromptUnit) {
        // Definitions are looked up by prompt UUID through the main report's prompt manager,
        // including for units built from subreports.
        IPromptManager iPromptManager = this.getPrimaryDocument().getMainReportDocument().getReportDefinition().getPromptManager();
        List<IPromptInfo> list = iPromptUnit.getPrompts();
        for (IPromptInfo iPromptInfo : list) {
            ParameterFieldDefinition parameterFieldDefinition = iPromptManager.getParameterFieldDefinition(iPromptInfo.getUUID());
            if (!parameterFieldDefinition.isDataFoundationParameter()) continue;
            return true;
        }
        return false;
    }

    /**
     * Groups are visited in the prompt manager's order, and at most one unit is made per group
     * that needs prompting; connection units, when not filtered out, come after the parameter
     * units.
     */
    private List<IPromptInfo.IPromptUnit> getPromptUnitsInDoc(ReportDocument reportDocument, IPromptFetchFilter iPromptFetchFilter) {
        ArrayList<IPromptInfo.IPromptUnit> arrayList = new ArrayList<IPromptInfo.IPromptUnit>();
        List<ParameterGroupDefinition> list = reportDocument.getReportDefinition().getPromptManager().getParameterGroupDefinitions();
        for (ParameterGroupDefinition parameterGroupDefinition : list) {
            if (!this.needsPrompting(parameterGroupDefinition, iPromptFetchFilter)) continue;
            arrayList.add(this.getPromptUnit(parameterGroupDefinition));
        }
        if (!iPromptFetchFilter.isExcludeDBConnectionInfo()) {
            arrayList.addAll(this.getDatabaseConnectionPromptUnits(reportDocument));
        }
        return arrayList;
    }

    private IPromptInfo.IPromptUnit getPromptUnit(ParameterGroupDefinition parameterGroupDefinition) {
        if (parameterGroupDefinition.getGroupType() == IParameterGroupBase.GroupType.Boolean) {
            return this.getBooleanGroupPromptUnit(parameterGroupDefinition);
        }
        return this.getRegularPromptUnit(parameterGroupDefinition);
    }

    /**
     * If the group forms a cascade, its parameters are ordered from root prerequisite to the
     * in-use parameter and shown as Cascading; otherwise they keep group order with the Default
     * display.
     */
    private IPromptInfo.IPromptUnit getRegularPromptUnit(ParameterGroupDefinition parameterGroupDefinition) {
        IPromptInfo.IPromptUnit.DisplayType displayType;
        List<ParameterFieldDefinition> list;
        List<ParameterFieldDefinition> list2 = this.getCascadingParameters(parameterGroupDefinition);
        if (list2 == null) {
            list = parameterGroupDefinition.getParameters();
            displayType = IPromptInfo.IPromptUnit.DisplayType.Default;
        } else {
            list = list2;
            displayType = IPromptInfo.IPromptUnit.DisplayType.Cascading;
        }
        ArrayList<IPromptInternal> arrayList = new ArrayList<IPromptInternal>();
        for (ParameterFieldDefinition parameterFieldDefinition : list) {
            // A group can still produce a unit when some of its parameters feed a subreport link;
            // those parameters are left out of the unit.
            if (this.isExcludedSubreportLinkParameter(parameterFieldDefinition)) continue;
            arrayList.add(this.getPromptForPromptUnit(parameterFieldDefinition));
        }
        this.forceConsistentValues(parameterGroupDefinition, arrayList);
        String string = parameterGroupDefinition.getPromptText();
        // A null or empty prompt text falls back to the group title.
        if (string == null || string.length() == 0) {
            string = parameterGroupDefinition.getTitle();
        }
        return CRPromptFactory.makePromptUnit(arrayList, parameterGroupDefinition.getUUID(), string, displayType);
    }

    private IPromptInfo.IPromptUnit getBooleanGroupPromptUnit(ParameterGroupDefinition parameterGroupDefinition) {
        return this.getRegularPromptUnit(parameterGroupDefinition);
    }

    private void forceConsistentValues(ParameterGroupDefinition parameterGroupDefinition, List<IPromptInternal> list) {
        if (parameterGroupDefinition.getGroupType() == IParameterGroupBase.GroupType.Cascading) {
            for (int i = list.size() - 1; i > 0; --i) {
                IPromptInternal iPromptInternal = list.get(i);
                if (iPromptInternal.getCurrentValues().isEmpty()) continue;
            }
        }
    }

    /**
     * A group counts as a cascade only when it has two or more parameters, all sharing one
     * list-of-values type other than CRStatic, none hierarchical, exactly one in use and no unused
     * one with ranges. Any other shape returns null, and the caller then uses the default layout.
     */
    private List<ParameterFieldDefinition> getCascadingParameters(ParameterGroupDefinition parameterGroupDefinition) {
        ParameterFieldDefinition parameterFieldDefinition;
        List<ParameterFieldDefinition> list = parameterGroupDefinition.getParameters();
        if (list.size() < 2) {
            return null;
        }
        parameterFieldDefinition = null;
        ILOVInfo.Type type = list.get(0).getLOVInfo().getLOVType();
        if (type == ILOVInfo.Type.CRStatic) {
            return null;
        }
        for (ParameterFieldDefinition parameterFieldDefinition2 : list) {
            if (parameterFieldDefinition2.getLOVInfo().getLOVType() != type) {
                return null;
            }
            if (parameterFieldDefinition2.getLOVInfo().isHierarchical()) {
                return null;
            }
            if (parameterFieldDefinition2.isInUse()) {
                if (parameterFieldDefinition != null) {
                    return null;
                }
                parameterFieldDefinition = parameterFieldDefinition2;
                continue;
            }
            if (!parameterFieldDefinition2.hasRanges()) continue;
            return null;
        }
        if (parameterFieldDefinition == null) {
            assert false : "ParameterGroup has no in-user parameters";
            return null;
        }
        // The prerequisite chain from the in-use parameter must reach every parameter of the
        // group. Example: C needs B, B needs A, C in use gives [A, B, C], size 3 matching the
        // group of 3; if a fourth parameter is outside the chain, the sizes differ and null is
        // returned.
        ArrayList<ParameterFieldDefinition> arrayList = new ArrayList<ParameterFieldDefinition>();
        this.addCascadingParameters(arrayList, parameterFieldDefinition);
        if (arrayList.size() != list.size()) {
            return null;
        }
        return arrayList;
    }

    /**
     * Adds the prerequisite chain root first, so each parameter follows the one it depends on. A
     * parameter with two or more direct prerequisites adds nothing, not even itself, which makes
     * the caller's size check fail.
     */
    private void addCascadingParameters(List<ParameterFieldDefinition> list, ParameterFieldDefinition parameterFieldDefinition) {
        Set<ParameterFieldDefinition> set = parameterFieldDefinition.getDirectPrerequisites();
        if (set.isEmpty()) {
            list.add(parameterFieldDefinition);
        } else if (set.size() == 1) {
            this.addCascadingParameters(list, set.iterator().next());
            list.add(parameterFieldDefinition);
        }
    }

    private IPromptInternal getPromptForPromptUnit(ParameterFieldDefinition parameterFieldDefinition) {
        // The prompt is cloned so that setting values here does not change the prompt held by the
        // definition; that original is still read below for fallback initial values.
        IPromptInternal iPromptInternal = parameterFieldDefinition.getPromptInternal().clone(true);
        iPromptInternal.setCurrentValues(this.getCurrentValues(iPromptInternal, parameterFieldDefinition));
        // Constant initial values come from the definition's initial values when it has any,
        // otherwise from the definition prompt's own current values; either way, values failing
        // verification are dropped.
        iPromptInternal.setConstantInitialValues(parameterFieldDefinition.getInitialValues().isEmpty() ? this.stripInvalidValues(parameterFieldDefinition, parameterFieldDefinition.getPromptInternal().getCurrentValues()) : this.stripInvalidValues(parameterFieldDefinition, parameterFieldDefinition.getInitialValues()));
        try {
            // The function is evaluated at the fetch's time stamp; a FormulaException leaves the
            // prompt with no function initial values instead of failing the whole fetch.
            iPromptInternal.setFunctionInitialValues(parameterFieldDefinition.calculateInitialValueFunction(this.printdateTime));
        }
        catch (FormulaException formulaException) {
            iPromptInternal.setFunctionInitialValues(null);
        }
        iPromptInternal.setLOV(PromptService.makeCursorLOV(parameterFieldDefinition.getLOV()));
        return iPromptInternal;
    }

    /**
     * Keeps input order and drops each value whose converted formula value makes
     * verifyParameterValue throw; an empty input gives an empty list.
     */
    private IPromptValue.IPromptValueList stripInvalidValues(ParameterFieldDefinition parameterFieldDefinition, IPromptValue.IPromptValueList iPromptValueList) {
        IPromptValue.IPromptValueList iPromptValueList2 = new PromptValueList();
        for (IPromptValue iPromptValue : iPromptValueList) {
            try {
                parameterFieldDefinition.verifyParameterValue(CRPromptValue.convertToFormulaValue(iPromptValue, true));
            }
            catch (ParameterException parameterException) {
                continue;
            }
            iPromptValueList2.add(iPromptValue);
        }
        return iPromptValueList2;
    }

    private IPromptValue.IPromptValueList getCurrentValues(IPromptInternal iPromptInternal, ParameterFieldDefinition parameterFieldDefinition) {
        // Password prompts always get an empty list, so stored values are never filled into them.
        if (iPromptInternal.isPassword()) {
            return new PromptValueList();
        }
        ReportDocument reportDocument = this.getDocumentByField(parameterFieldDefinition);
        DataSourceParameters dataSourceParameters = this.reportParameters.fetchDataSourceParameters(reportDocument);
        ParameterValues parameterValues = null;
        if (dataSourceParameters != null) {
            parameterValues = dataSourceParameters.findParameterValue(parameterFieldDefinition);
        }
        return this.createPromptValuesFromParameterValues(parameterFieldDefinition, parameterValues);
    }

    /**
     * The proxy is built only from the rowset list's metadata; no rows are read here.
     */
    private static ICursorLOV makeCursorLOV(IRowsetLOV iRowsetLOV) {
        return new ProxyLOV(iRowsetLOV.getLOVMetadata());
    }
}
