package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.GroupOptionsDescription;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.DateCondition;
import com.dranetor.sdk.occa.report.data.DateGroupOptions;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.torvevia.reports.sdk.JRCAdapterResources;
import java.util.Locale;

/**
 * Handles the requests on a report's groups.
 * getGroupOptionsDescription is a plain stand-in: the engine's group options description holds
 * only what its caller sets on it (direction, top-N), so the description starts empty.
 */
public class GroupRequestHandler extends RequestHandlerBase
{
    public static GroupRequestHandler newHandler(ReportDocument reportDocument)
    {
        return new GroupRequestHandler(reportDocument);
    }

    private GroupRequestHandler(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    public static GroupOptionsDescription getGroupOptionsDescription(ReportDocument reportDocument, IGroup group, IGroupOptions groupOptions, Locale locale)
    {
        return new GroupOptionsDescription();
    }

    /**
     * Adds the group that the request's bag holds under "Object" at its "Position" (-1 after the
     * existing groups): the report groups on the field that the group's condition field names (by
     * its formula form), on any change of its value or, for a date group, on its date condition, in
     * the direction of the group's first sort (ascending without one).
     */
    public void handleAddGroupRequest(GenericRequest request) throws CrystalException
    {
        IGroup group = (IGroup) request.getObject().get("Object");
        int position = request.getObject().getIntValue("Position");
        String formulaForm = group.getConditionField() == null ? null : group.getConditionField().getFormulaForm();
        FieldDefinition field = formulaForm == null ? null : getFieldDefinitionByFormulaForm(formulaForm);
        if (field == null)
        {
            throw new GeneralException("JRC00001905", "", JRCAdapterResources.getFactory(), "FieldNotFound", new String[] { String.valueOf(formulaForm) });
        }
        int nGroups = ReportHelper.getGroupAreaPairs(requestDocument.getReportDefinition()).size();
        int level = position < 0 || position > nGroups ? nGroups : position;
        SortDirection direction = SortDirection.ascendingOrder;
        Sorts sorts = group.getSorts();
        if (sorts != null && sorts.size() > 0 && sorts.get(0).getDirection() != null)
        {
            direction = EROMToJRCTypeUtility.convertToJRCSortDirection(sorts.get(0).getDirection(), group.getOptions());
        }
        // A date group's condition is its date condition, numbered for a time field from its parts of the day.
        DateCondition dateCondition = group.getOptions() instanceof DateGroupOptions ? ((DateGroupOptions) group.getOptions()).getDateCondition() : null;
        int condition = dateCondition == null ? 0 : field.getBaseValueType() == ValueType.time ? dateCondition.value() - 8 : dateCondition.value();
        performCommand(InsertGroupAreaPairCommand.CreateCommand(requestDocument, field, level, condition, direction, false, false, false));
    }

    /**
     * Removes the group at the level that the request's bag holds under "Position", with its
     * header and footer.
     */
    public void handleRemoveGroupRequest(GenericRequest request)
    {
        ReportDefinition reportDefinition = (ReportDefinition) requestDocument.getReportDefinition();
        reportDefinition.getAreaPairList().remove(ReportHelper.getGroupAreaPairs(reportDefinition).get(request.getObject().getIntValue("Position")));
        reportDefinition.invalidateFieldsInUse();
        requestDocument.setModifiedFlag(true);
    }
}
