package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.reports.common.value.FormulaValueType;
import com.torvevia.reports.sdk.JRCAdapterResources;
import com.torvevia.reports.sdk.JRCAdapterSDKException;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.DeleteFormulaCommand;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.sdk.occa.report.data.FormulaNullTreatment;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.data.IAlert;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.reports.reportdefinition.FormulaDescription;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;

/**
 * Handles the requests on a report's formulas, and on its alerts, which its formulas raise.
 */
public class FormulaRequestHandler extends RequestHandlerBase
{
    public static FormulaRequestHandler newHandler(ReportDocument reportDocument)
    {
        return new FormulaRequestHandler(reportDocument);
    }

    private FormulaRequestHandler(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    /**
     * Adds the formula field of the request to the report: its name, text, syntax and null
     * treatment, of its value type until it is compiled.
     */
    public void handleAddFormulaFieldRequest(AddObjectRequest request)
    {
        performCommand(newFormulaCommand((IFormulaField) request.getReqObject()));
    }

    /**
     * Makes the report's formula of the request's object name the modified field: it takes the
     * field's name (the report's formulas that use it then use the new name), text, syntax, null
     * treatment and value type.
     */
    public void handleModifyFormulaFieldRequest(ModifyObjectRequest request)
    {
        IFormulaField field = (IFormulaField) request.getReqObject();
        String name = request.getObjectName() == null ? field.getName() : request.getObjectName();
        FormulaFieldDefinition formula = requestDocument.getReportDefinition().getFieldManager().findFormulaFieldDef(name);
        if (formula == null)
        {
            throw new JRCAdapterSDKException("JRC00004754", "", JRCAdapterResources.getFactory(), "FieldNotFound", new Object[] { name }, -2147213310);
        }
        if (field.getName() != null && !field.getName().equals(formula.getName()))
        {
            requestDocument.getReportDefinition().getFieldManager().handleAliasChange(formula.getName(), field.getName(), FieldDefinitionType.formula);
        }
        performCommand(newFormulaCommand(field));
        requestDocument.getReportDefinition().invalidateFieldsInUse();
    }

    /**
     * The command that gives the report's formula of the field's name (a new one where it has
     * none) the field's text, syntax, null treatment and value type.
     */
    private NewFormulaCommand newFormulaCommand(IFormulaField field)
    {
        FormulaInfo.Syntax syntax = field.getSyntax() == FormulaSyntax.basic ? FormulaInfo.Syntax.basicSyntax : FormulaInfo.Syntax.crystalSyntax;
        FormulaInfo.NullTreatment nullTreatment = field.getFormulaNullTreatment() == FormulaNullTreatment.asDefaultValue
            ? FormulaInfo.NullTreatment.asZeroes : FormulaInfo.NullTreatment.asExceptions;
        ValueType valueType = EROMToJRCTypeUtility.convertToValueType(field.getType());
        return NewFormulaCommand.CreateCommand(requestDocument, field.getName(), field.getText() == null ? "" : field.getText(),
            syntax, nullTreatment, valueType == null || valueType == ValueType.unknown ? null : FormulaValueType.fromValueType(valueType));
    }

    /**
     * Removes the report's formula of the request's field's name.
     */
    public void handleRemoveFormulaFieldRequest(RemoveObjectRequest request)
    {
        performCommand(DeleteFormulaCommand.CreateCommand(requestDocument, ((IFormulaField) request.getReqObject()).getName()));
    }

    public static int computeFormulaOptions(FormulaFieldDefinition formulaFieldDefinition) { return 0; }

    /**
     * Gives the report's alert of the request's object name the alert's activity, default message
     * and condition formula's text, in the condition's own syntax and null treatment.
     */
    public void handleModifyAlertRequest(ModifyObjectRequest request)
    {
        IAlert alert = (IAlert) request.getReqObject();
        ReportAlert reportAlert = requestDocument.getReportDefinition().getReportAlertByName(request.getObjectName());
        if (reportAlert == null)
        {
            throw new JRCAdapterSDKException("JRC00004754", "", JRCAdapterResources.getFactory(), "AlertNotFound", new Object[] { request.getObjectName() }, -2147213310);
        }
        FormulaFieldDefinition condition = reportAlert.getAlertConditionFormula();
        FormulaDescription newCondition = new FormulaDescription(alert.getConditionFormula() == null ? "" : alert.getConditionFormula(),
            condition == null ? FormulaInfo.Syntax.crystalSyntax : condition.getSyntax(), condition == null ? FormulaInfo.NullTreatment.asExceptions : condition.getNullTreatment());
        requestDocument.getReportDefinition().setReportAlert(reportAlert.getName(), alert.isEnabled(), alert.getDefaultMessage(), newCondition, null);
        requestDocument.setModifiedFlag(true);
    }

    /**
     * Gives the record selection formula of the addressed report the text, in the formula's own
     * syntax; null clears it.
     */
    public void handleSetRecordSelectionFormulaRequest(String formulaText)
    {
        FormulaFieldDefinition formula = requestDocument.getReportDefinition().getRecordSelectionFormula();
        FormulaInfo.Syntax syntax = formula.getSyntax() == null ? FormulaInfo.Syntax.crystalSyntax : formula.getSyntax();
        if (formula.setText(formulaText == null ? "" : formulaText, syntax))
        {
            requestDocument.setModifiedFlag(true);
            requestDocument.getReportDefinition().invalidateFieldsInUse();
        }
    }
}
