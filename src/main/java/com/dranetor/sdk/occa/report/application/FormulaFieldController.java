package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * The controller of a report's formula fields: a new one goes to the report's formula handler, and
 * so does a modified one.
 */
public class FormulaFieldController extends ControllerBase
{
    /**
     * Adds the formula field, with its text, syntax, null treatment and value type, to the
     * report.
     */
    public void add(IFormulaField field) throws ReportSDKException
    {
        AddObjectRequest request = new AddObjectRequest();
        request.setID(RequestID.addFormulaFieldRequest);
        request.setReqObject((IXMLSerializable) field);
        request.setPosition(-1);
        RemoveObjectRequest undoRequest = new RemoveObjectRequest();
        undoRequest.setID(RequestID.removeFormulaFieldRequest);
        undoRequest.setReqObject((IXMLSerializable) field);
        performAction(new RequestAction(this, request, undoRequest));
    }

    /**
     * Gives the report's formula field of the old one's name the content of the modified one,
     * through the report's formula handler; the old field takes that content too.
     */
    public void modify(IFormulaField oldField, IFormulaField newField) throws ReportSDKException
    {
        ModifyObjectRequest request = new ModifyObjectRequest();
        request.setID(RequestID.modifyFormulaFieldRequest);
        request.setObjectName(oldField.getName());
        request.setReqObject((IXMLSerializable) newField);
        ModifyObjectRequest undoRequest = new ModifyObjectRequest();
        undoRequest.setID(RequestID.modifyFormulaFieldRequest);
        undoRequest.setObjectName(newField.getName());
        undoRequest.setReqObject((IXMLSerializable) oldField.clone(true));
        performAction(new RequestAction(this, request, undoRequest));
        newField.copyTo(oldField, true);
    }
}
