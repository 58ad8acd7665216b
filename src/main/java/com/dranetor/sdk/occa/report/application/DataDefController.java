package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * The controller of a report's data: its fields, groups, sorts and filters as the report last
 * gave them, and the changes to them, which go to the report's request handlers.
 */
public class DataDefController extends ControllerBase
{
    private final AlertController m_alertController = new AlertController();
    private final FormulaFieldController m_formulaFieldController = new FormulaFieldController();
    private final ParameterFieldController m_parameterFieldController = new ParameterFieldController();
    private IDataDefinition m_dataDefinition = new DataDefinition();

    public IDataDefinition getDataDefinition()
    {
        return m_dataDefinition;
    }

    void setDataDefinition(IDataDefinition dataDefinition)
    {
        m_dataDefinition = dataDefinition;
    }

    public AlertController getAlertController()
    {
        return m_alertController;
    }

    public FormulaFieldController getFormulaFieldController()
    {
        return m_formulaFieldController;
    }

    public ParameterFieldController getParameterFieldController()
    {
        return m_parameterFieldController;
    }

    void connect(ReportClientDocument document, com.dranetor.proxy.remoteagent.IRemoteAgent remoteAgent)
    {
        super.connect(document, remoteAgent);
        m_alertController.connect(document, remoteAgent);
        m_formulaFieldController.connect(document, remoteAgent);
        m_parameterFieldController.connect(document, remoteAgent);
    }

    /**
     * Adds the group at the index among the report's groups (-1 after the last): the report
     * groups on the field that the group's condition field names. Undone, the group at that level
     * is removed.
     */
    public void addGroup(int index, IGroup group) throws ReportSDKException
    {
        PropertyBag bag = new PropertyBag();
        bag.put("Object", group);
        bag.putIntValue("Position", index);
        GenericRequest request = new GenericRequest();
        request.setID(RequestID.addGroupRequest);
        request.setObject(bag);
        int nGroups = m_dataDefinition.getGroups().size();
        PropertyBag undoBag = new PropertyBag();
        undoBag.putIntValue("Position", index < 0 || index > nGroups ? nGroups : index);
        GenericRequest undoRequest = new GenericRequest();
        undoRequest.setID(RequestID.removeGroupRequest);
        undoRequest.setObject(undoBag);
        performAction(new RequestAction(this, request, undoRequest));
    }

    /**
     * The fields that the report uses, by their formula forms: those that its objects show, its
     * groups and sorts, and its selection formulas read.
     */
    public IStrings getFieldsInUse() throws ReportSDKException
    {
        return (IStrings) sendRequest(RequestID.fetchInUseFieldNamesRequest, null).get("Names");
    }
}
