package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/** 
 * This is the insert CrossTabSummary action.
 */
class InsertCrossTabSummaryAction extends ModifyCrossTabObjectAction
{

   /**
    *  Construct a new InsertCrossTabSummaryAction.
    *
    *  @param oldCrossTabObject     The old crosstab object.
    *  @param newSummary            The new Summary object.
    *  @param summaryPosition       The position of the new summary.
    */
   public InsertCrossTabSummaryAction(ICrossTabObject oldCrossTabObject, ICrossTabSummary newSummary, int summaryPosition)
   {
      // Only the old object is passed. The new object is read back from newBag under
      // "ModifyGeneric_NewObject".
      super(oldCrossTabObject);

      m_RequestId = RequestID.insertCrossTabSummaryRequest;

      ICrossTabObject newCrossTabObject = (ICrossTabObject) newBag.get("ModifyGeneric_NewObject");
      // The local new object gets one clone at summaryPosition. The request below carries a
      // separate clone.
      newCrossTabObject.getCrossTabDefinition().getSummaryFields().add(summaryPosition, (ICrossTabSummary) newSummary.clone(true));

      PropertyBag bag = ModifyCrossTabObjectAction.MakePropertyBag(newCrossTabObject.getName(), newSummary.clone(true), summaryPosition);
      // The undo parameter is an empty bag.
      setParam(bag, emptyBag);
   }

}
