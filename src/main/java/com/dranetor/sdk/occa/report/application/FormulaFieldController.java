package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * The controller of a report's formula fields: a new one goes to the report's formula handler; a
 * modified one gives the local copy its content.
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
        sendChange(RequestID.addFormulaFieldRequest, request);
    }

    /**
     * Gives the formula field the content of the modified one.
     */
    public void modify(IFormulaField oldField, IFormulaField newField) throws ReportSDKException
    {
        newField.copyTo(oldField, true);
    }
}
