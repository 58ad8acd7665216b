package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * An action that changes a crosstab object. newBag holds the old object and the new one under
 * "ModifyGeneric_OldObject" and "ModifyGeneric_NewObject"; the request carries them with the
 * parameter bag set by setParam, or to undo, swapped and with the undo bag.
 */
class ModifyCrossTabObjectAction extends ActionBase
{
    RequestID m_RequestId = null;
    PropertyBag newBag = new PropertyBag();
    final PropertyBag emptyBag = new PropertyBag();

    private PropertyBag m_param = null;
    private PropertyBag m_undoParam = null;

    /**
     * The new object starts as a deep copy of the old one, for the caller to change.
     */
    ModifyCrossTabObjectAction(ICrossTabObject oldCrossTabObject)
    {
        this(oldCrossTabObject, (ICrossTabObject) ((IClone) oldCrossTabObject).clone(true));
    }

    ModifyCrossTabObjectAction(ICrossTabObject oldCrossTabObject, ICrossTabObject newCrossTabObject)
    {
        newBag.put("ModifyGeneric_OldObject", oldCrossTabObject);
        newBag.put("ModifyGeneric_NewObject", newCrossTabObject);
    }

    /**
     * The parameters of a change to one part of a crosstab: the crosstab's name, the part and its
     * position.
     */
    static PropertyBag MakePropertyBag(Object crossTabName, Object object, int position)
    {
        PropertyBag bag = new PropertyBag();
        bag.put("CrossTabName", crossTabName);
        bag.put("Object", object);
        bag.putIntValue("Position", position);
        return bag;
    }

    void setParam(PropertyBag param, PropertyBag undoParam)
    {
        m_param = param;
        m_undoParam = undoParam;
    }

    /**
     * The request's bag holds the parameters, or to undo, the undo parameters, and the crosstab as
     * it is and as it is to be: to undo, the new object is to become the old one again.
     */
    RequestBase getRequest(boolean bUndo)
    {
        PropertyBag bag = new PropertyBag();
        bag.putAll(bUndo ? m_undoParam : m_param);
        bag.put("ModifyGeneric_OldObject", newBag.get(bUndo ? "ModifyGeneric_NewObject" : "ModifyGeneric_OldObject"));
        bag.put("ModifyGeneric_NewObject", newBag.get(bUndo ? "ModifyGeneric_OldObject" : "ModifyGeneric_NewObject"));
        GenericRequest request = new GenericRequest();
        request.setID(m_RequestId);
        request.setObject(bag);
        return request;
    }
}
