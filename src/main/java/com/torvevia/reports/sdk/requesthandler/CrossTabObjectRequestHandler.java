/*
 * Rebuilds a report's cross-tab from the description a client sends. handleModifyCrossTabRequest
 * finds the existing cross-tab by name and resolves every row and column group through groupFields
 * and every summary through ResultFieldRequestHandler. Only then does it detach the old object and
 * build a replacement in the same section, with the same name, content rectangle and font. Because
 * all lookups run before the removal, a group field that cannot be found throws while the old
 * cross-tab is still in its section.
 */
package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.definition.ICrossTabDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.torvevia.reports.sdk.JRCAdapterResources;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the requests that change a report's cross-tab: a group or summary inserted, or taken
 * back.
 */
public class CrossTabObjectRequestHandler extends RequestHandlerBase
{
    public static CrossTabObjectRequestHandler newHandler(ReportDocument reportDocument)
    {
        return new CrossTabObjectRequestHandler(reportDocument);
    }

    private CrossTabObjectRequestHandler(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    /**
     * Gives the report's cross-tab of the name of the object that the request's bag holds under
     * "ModifyGeneric_NewObject" the row and column groups (on their condition fields) and the
     * summaries of that object, in its order: the cross-tab is made again in its section with its
     * name, bounds and font. A field that the report lacks changes nothing.
     */
    public void handleModifyCrossTabRequest(GenericRequest request)
    {
        ICrossTabObject crossTab = (ICrossTabObject) request.getObject().get("ModifyGeneric_NewObject");
        // The lookup can return any kind of report object, so its type is checked before the cast
        // at the later step.
        ReportObject reportObject = requestDocument.lookupNamedObject(crossTab.getName());
        if (!(reportObject instanceof CrossTabObject))
        {
            // A null lookup result also lands here, because instanceof is false for null.
            throw new GeneralException("JRC00001850", "", JRCAdapterResources.getFactory(), "ReportObjectNotFound", new String[] { crossTab.getName() });
        }
        ICrossTabDefinition definition = crossTab.getCrossTabDefinition();
        // Row groups are resolved before column groups; each list keeps the order the definition
        // gives.
        List<FieldDefinition> rows = groupFields(definition.getRowGroups());
        List<FieldDefinition> columns = groupFields(definition.getColumnGroups());
        List<SummaryFieldDefinition> summaries = new ArrayList<SummaryFieldDefinition>();
        for (ICrossTabSummary summary : definition.getSummaryFields())
        {
            summaries.add(ResultFieldRequestHandler.getAreaPairSummaryField(null, requestDocument.getReportDefinition().getFieldManager(), summary.getSummaryField()));
        }
        CrossTabObject old = (CrossTabObject) reportObject;
        // The old object's section, name, rectangle and font are still read from it after this
        // removal, so the new cross-tab takes the same placement.
        old.getSection().removeReportObject(old);
        CrossTabObject made = new CrossTabObject(old.getSection(), old.getName(), old.getContentRect(), old.getFont());
        for (FieldDefinition field : rows)
        {
            // The flag true adds the group as a row group.
            made.addGroup(field, true);
        }
        for (FieldDefinition field : columns)
        {
            // The flag false adds the group as a column group.
            made.addGroup(field, false);
        }
        for (SummaryFieldDefinition summary : summaries)
        {
            made.addSummary(summary);
        }
        // The document is marked modified only after the rebuild finishes, so a throw earlier
        // leaves the flag as it was.
        requestDocument.setModifiedFlag(true);
    }

    private List<FieldDefinition> groupFields(List<IGroup> groups)
    {
        List<FieldDefinition> fields = new ArrayList<FieldDefinition>();
        for (IGroup group : groups)
        {
            // A group with no condition field gets a null formula form. The exception message then
            // shows it as the text "null", through String.valueOf.
            String formulaForm = group.getConditionField() == null ? null : group.getConditionField().getFormulaForm();
            FieldDefinition field = formulaForm == null ? null : getFieldDefinitionByFormulaForm(formulaForm);
            if (field == null)
            {
                throw new GeneralException("JRC00001905", "", JRCAdapterResources.getFactory(), "FieldNotFound", new String[] { String.valueOf(formulaForm) });
            }
            fields.add(field);
        }
        return fields;
    }
}
