package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Plain stand-in for the report application server, which is not here: the controller keeps the
 * local copy of the document that the server's answers update, and changes it only as told.
 */
public class ReportObjectController extends ControllerBase
{
    private final ReportObjects m_reportObjects = new ReportObjects();
    private final CrossTabObjectController m_crossTabObjectController = new CrossTabObjectController();

    public CrossTabObjectController getCrossTabObjectController()
    {
        return m_crossTabObjectController;
    }

    /**
     * Adds the report object that an add action's parameters hold under "InsDelGeneric_Object".
     */
    void addObjectInternal(PropertyBag propertyBag)
    {
        Object object = propertyBag.get("InsDelGeneric_Object");
        if (object instanceof IReportObject)
        {
            m_reportObjects.add((IReportObject) object);
        }
    }

    /**
     * Removes the report object of that name.
     */
    void removeObjectInternal(PropertyBag propertyBag)
    {
        Object object = propertyBag.get("InsDelGeneric_Object");
        if (object instanceof IReportObject)
        {
            String name = ((IReportObject) object).getName();
            for (int i = m_reportObjects.size() - 1; i >= 0; i--)
            {
                if (m_reportObjects.get(i) == object || (name != null && name.equals(m_reportObjects.get(i).getName())))
                {
                    m_reportObjects.remove(i);
                }
            }
        }
    }

    /**
     * Gives the report object the content of the modified one.
     */
    public void modify(IReportObject oldObject, IReportObject newObject) throws ReportSDKException
    {
        newObject.copyTo(oldObject, true);
    }
}
