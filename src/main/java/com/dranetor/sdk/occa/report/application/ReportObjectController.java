package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * The controller of a report's objects: a new or modified object goes to the handler of its
 * kind, which puts it in its section or changes the report's object; the objects that actions add and remove are kept in step here.
 */
public class ReportObjectController extends ControllerBase
{
    private final ReportObjects m_reportObjects = new ReportObjects();
    private final CrossTabObjectController m_crossTabObjectController = new CrossTabObjectController();

    public CrossTabObjectController getCrossTabObjectController()
    {
        return m_crossTabObjectController;
    }

    void connect(ReportClientDocument document, IRemoteAgent remoteAgent)
    {
        super.connect(document, remoteAgent);
        m_crossTabObjectController.connect(document, remoteAgent);
    }

    /**
     * Puts the report object (a text object or a chart) in the section, where its bounds say.
     */
    public void add(IReportObject reportObject, ISection section) throws ReportSDKException
    {
        PropertyBag bag = new PropertyBag();
        bag.putStringValue("InsDelGeneric_HostName", section.getName());
        bag.put("InsDelGeneric_Object", reportObject);
        GenericRequest request = new GenericRequest();
        request.setID(RequestID.insertReportObjectRequest);
        request.setObject(bag);
        PropertyBag undoBag = new PropertyBag();
        undoBag.put("InsDelGeneric_Object", reportObject);
        GenericRequest undoRequest = new GenericRequest();
        undoRequest.setID(RequestID.deleteReportObjectRequest);
        undoRequest.setObject(undoBag);
        performAction(new RequestAction(this, request, undoRequest));
    }

    /**
     * Puts the picture of the image file (PNG, JPEG, GIF or BMP) in the section at the point given
     * in twips, in its own size, through the picture import action; undone, the picture is
     * removed.
     */
    public void importPicture(String fileName, ISection section, int left, int top) throws ReportSDKException
    {
        ImportPictureAction action = new ImportPictureAction();
        action.setController(getDocument().getReportDefController());
        action.m_T.putStringValue("FileName", fileName);
        action.m_T.putStringValue("InsDelGeneric_HostName", section.getName());
        action.m_T.putIntValue("Left", left);
        action.m_T.putIntValue("Top", top);
        performAction(action);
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
     * Gives the report object of the old one's name the content of the modified one, through the
     * handler of its kind; the old object takes that content too.
     */
    public void modify(IReportObject oldObject, IReportObject newObject) throws ReportSDKException
    {
        PropertyBag bag = new PropertyBag();
        bag.putStringValue("ModifyGeneric_OldName", oldObject.getName());
        bag.put("ModifyGeneric_NewObject", newObject);
        GenericRequest request = new GenericRequest();
        request.setID(RequestID.modifyReportObjectRequest);
        request.setObject(bag);
        PropertyBag undoBag = new PropertyBag();
        undoBag.putStringValue("ModifyGeneric_OldName", newObject.getName());
        undoBag.put("ModifyGeneric_NewObject", oldObject.clone(true));
        GenericRequest undoRequest = new GenericRequest();
        undoRequest.setID(RequestID.modifyReportObjectRequest);
        undoRequest.setObject(undoBag);
        performAction(new RequestAction(this, request, undoRequest));
        newObject.copyTo(oldObject, true);
    }
}
