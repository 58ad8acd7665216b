/*
 * Adds or removes a picture in the report definition as an action. add fires onAdding, sends the
 * import request, copies a returned PictureObject into the action's bag, applies the bag locally
 * through the report definition's object controller and fires onAdded; remove mirrors this with
 * the delete request. The local steps require the action's controller to be a ReportDefController.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.PictureObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ImportPictureAction extends AddRemoveGenericElementAction
{

   ImportPictureAction()
   {
      setNeverBuffered(true);
      m_Type = 5;

      m_AddRequestId = RequestID.importPicture;
      m_RemoveRequestId = RequestID.deleteReportObjectRequest;
   }

   void insertAt(PropertyBag propertyBag) throws ReportSDKException
   {
      if (m_Controller == null || !(m_Controller instanceof ReportDefController))
      {
         ReportSDKException.throwReportSDKException("CRSDK00000282", -2147215357, "");
      }
      ReportDefController repDefController = (ReportDefController) m_Controller;
      repDefController.getReportObjectController().addObjectInternal(propertyBag);
   }

   void removeAt(PropertyBag propertyBag) throws ReportSDKException
   {
      if (m_Controller == null || !(m_Controller instanceof ReportDefController))
      {
         ReportSDKException.throwReportSDKException("CRSDK00000283", -2147215357, "");
      }
      ReportDefController repDefController = (ReportDefController) m_Controller;
      repDefController.getReportObjectController().removeObjectInternal(propertyBag);
   }

   void add() throws ReportSDKException
   {
      fireOnAdding(m_Type, -1, m_T);

      // add passes the negation of m_ForAdd while remove passes m_ForAdd itself, so the two always
      // send with opposite flags.
      ResultInfo spResultInfo = sendRequest(!m_ForAdd);
      PropertyBag resultPropBag = (PropertyBag) spResultInfo.getResultObj();

      final Object object = resultPropBag.get("PictureObject");

      // The result object is stored only when the bag exists and the object is a PictureObject,
      // while insertAt still runs with the bag either way.
      if (m_T != null)
      {
         if (object instanceof PictureObject)
         {
            m_T.put("InsDelGeneric_Object", object);
         }
      }

      insertAt(m_T);

      fireOnAdded(m_Type, -1, m_T);
   }

   void remove() throws ReportSDKException
   {
      fireOnRemoving(m_Type, -1, m_T);
      sendRequest(m_ForAdd);
      removeAt(m_T);
      fireOnRemoved(m_Type, -1, m_T);
   }
}
