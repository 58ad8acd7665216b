package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Plain stand-in for the report application server, which is not here: the controller keeps the
 * local copy of the document that the server's answers update, and changes it only as told.
 */
public class CrossTabObjectController extends ControllerBase
{
    /**
     * Gives an object embedded in the crosstab the content of its modified clone.
     */
    public void modifyEmbeddedObject(ICrossTabObject crossTab, IReportObject object, IReportObject cloneOfObject) throws ReportSDKException
    {
        cloneOfObject.copyTo(object, true);
    }
}
