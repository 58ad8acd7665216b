package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Plain stand-in for the report application server, which is not here: the controller keeps the
 * local copy of the document that the server's answers update, and changes it only as told.
 */
public class ParameterFieldController extends ControllerBase
{
    /**
     * Gives the parameter field the content of the modified one.
     */
    public void modify(IParameterField oldField, IParameterField newField) throws ReportSDKException
    {
        newField.copyTo(oldField, true);
    }
}
