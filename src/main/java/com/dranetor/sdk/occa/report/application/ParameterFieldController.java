package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * The controller of a report's parameter fields: a new one goes to the report's parameter
 * handler; a modified one gives the local copy its content.
 */
public class ParameterFieldController extends ControllerBase
{
    /**
     * Adds the parameter field, with its type, range kind, default and current values, after the
     * report's parameters.
     */
    public void add(IParameterField field) throws ReportSDKException
    {
        AddObjectRequest request = new AddObjectRequest();
        request.setID(RequestID.addParameterFieldRequest);
        request.setReqObject((IXMLSerializable) field);
        request.setPosition(-1);
        RemoveObjectRequest undoRequest = new RemoveObjectRequest();
        undoRequest.setID(RequestID.removeParameterFieldRequest);
        undoRequest.setReqObject((IXMLSerializable) field);
        performAction(new RequestAction(this, request, undoRequest));
    }

    /**
     * Gives the report's parameter field of the old one's name the content of the modified one,
     * through the report's parameter handler; the old field takes that content too.
     */
    public void modify(IParameterField oldField, IParameterField newField) throws ReportSDKException
    {
        ModifyObjectRequest request = new ModifyObjectRequest();
        request.setID(RequestID.modifyParameterFieldRequest);
        request.setObjectName(oldField.getName());
        request.setReqObject((IXMLSerializable) newField);
        ModifyObjectRequest undoRequest = new ModifyObjectRequest();
        undoRequest.setID(RequestID.modifyParameterFieldRequest);
        undoRequest.setObjectName(newField.getName());
        undoRequest.setReqObject((IXMLSerializable) oldField.clone(true));
        performAction(new RequestAction(this, request, undoRequest));
        newField.copyTo(oldField, true);
    }
}
