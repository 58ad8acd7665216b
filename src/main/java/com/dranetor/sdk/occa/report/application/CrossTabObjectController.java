package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * The controller of a report's crosstabs: an object embedded in a crosstab takes the content of
 * its modified clone; the crosstab actions send their requests to the report.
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
