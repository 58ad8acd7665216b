package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.reports.common.value.FormulaValueType;
import com.torvevia.reports.sdk.JRCAdapterResources;
import com.torvevia.reports.sdk.JRCAdapterSDKException;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.sdk.occa.report.data.FormulaNullTreatment;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * Handles the requests on a report's formulas.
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
        IFormulaField field = (IFormulaField) request.getReqObject();
        FormulaInfo.Syntax syntax = field.getSyntax() == FormulaSyntax.basic ? FormulaInfo.Syntax.basicSyntax : FormulaInfo.Syntax.crystalSyntax;
        FormulaInfo.NullTreatment nullTreatment = field.getFormulaNullTreatment() == FormulaNullTreatment.asDefaultValue
            ? FormulaInfo.NullTreatment.asZeroes : FormulaInfo.NullTreatment.asExceptions;
        ValueType valueType = EROMToJRCTypeUtility.convertToValueType(field.getType());
        performCommand(NewFormulaCommand.CreateCommand(requestDocument, field.getName(), field.getText() == null ? "" : field.getText(),
            syntax, nullTreatment, valueType == null || valueType == ValueType.unknown ? null : FormulaValueType.fromValueType(valueType)));
    }

    /**
     * Gives the report's formula of the request's object name the modified field's text, syntax
     * and null treatment.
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
        FormulaInfo.Syntax syntax = field.getSyntax() == FormulaSyntax.basic ? FormulaInfo.Syntax.basicSyntax : FormulaInfo.Syntax.crystalSyntax;
        formula.setText(field.getText() == null ? "" : field.getText(), syntax);
        formula.setNullTreatment(field.getFormulaNullTreatment() == FormulaNullTreatment.asDefaultValue
            ? FormulaInfo.NullTreatment.asZeroes : FormulaInfo.NullTreatment.asExceptions);
        requestDocument.setModifiedFlag(true);
        requestDocument.getReportDefinition().invalidateFieldsInUse();
    }

    public static int computeFormulaOptions(FormulaFieldDefinition formulaFieldDefinition) { return 0; }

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
