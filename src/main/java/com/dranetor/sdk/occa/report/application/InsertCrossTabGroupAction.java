package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/** 
 * This is the InsertCrossTabGroup action.
 */
class InsertCrossTabGroupAction extends ModifyCrossTabObjectAction
{

   /**
    *  Construct a new InsertCrossTabGroupAction.
    *
    *  @param oldCrossTabObject     The old crosstab object.
    *  @param newCrossTabObject     The new crosstab object.
    *  @param groupRowNotColumn     Is the group to add on the row or column axis.
    *  @param theGroup              The group to add.
    *  @param groupPosition         The position of the new group on its axis.
    */
   public InsertCrossTabGroupAction(ICrossTabObject oldCrossTabObject, ICrossTabObject newCrossTabObject, boolean groupRowNotColumn, IGroup theGroup, int groupPosition)
   {
      // The super call takes both crosstab objects. The group itself goes in as a parameter of the
      // request.
      super(oldCrossTabObject, newCrossTabObject);

      m_RequestId = RequestID.insertCrossTabGroupRequest;

      // A clone of theGroup is put in the bag, not the caller's instance.
      PropertyBag newBag = ModifyCrossTabObjectAction.MakePropertyBag(newCrossTabObject.getName(), theGroup.clone(true), groupPosition);
      // true puts the group on the row axis, false on the column axis.
      newBag.putBooleanValue("IsRow", groupRowNotColumn);
      // The undo parameter is an empty bag.
      setParam(newBag, emptyBag);
   }

}
