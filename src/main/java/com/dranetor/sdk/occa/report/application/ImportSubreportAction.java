/*
 * Imports or removes a subreport as an action. setController must run first: for a
 * SubreportController it links the delayed event proxy to the main report's ReportDefController
 * and caches that controller, which insertAt and removeAt use to add or remove the report object.
 * add sends the import request, copies the returned subreport object, document and name list into
 * the action's bag, then inserts; remove sends the delete request and removes. Both keep the main
 * report's list of subreport names in step with the bag's name.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.SubreportObject;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ImportSubreportAction extends AddRemoveGenericElementAction
{

   ImportSubreportAction()
   {
      setNeverBuffered(true);
      m_Type = 5;
      m_AddRequestId = RequestID.importSubreport;
      m_RemoveRequestId = RequestID.deleteReportObjectRequest;
   }

   public void setController(ControllerBase theController)
   {
      m_Controller = theController;
      boolean wasAbleToLink = false;
      if (m_Controller instanceof SubreportController)
      {
         try
         {
            rptdefController = ((SubreportController) m_Controller).getMainReport().getReportDefController();
            initDelayedEventControllerProxy(rptdefController);
            wasAbleToLink = true;
         }
         catch (ReportSDKException e)
         {
            // fall back to linking the event proxy to this controller
         }
      }
      if (!wasAbleToLink)
      {
         initDelayedEventControllerProxy(m_Controller);
      }
   }

   void insertAt(PropertyBag propertyBag) throws ReportSDKException
   {
      if (m_Controller == null || !(m_Controller instanceof SubreportController))
      {
         ReportSDKException.throwReportSDKException("CRSDK00000284", -2147215357, "");
      }
      SubreportController repDefController = (SubreportController) m_Controller;
      // The report object is added on the main definition before the subreport itself is
      // registered, and removeAt undoes these two steps in the reverse order.
      rptdefController.getReportObjectController().addObjectInternal(propertyBag);
      repDefController.importSubreportInternal(propertyBag);

      String subrptname = propertyBag.getStringValue("Name");
      IStrings subrptnames = repDefController.getMainReport().getNamesOfSubreports();
      if (subrptnames != null)
      {
         int theIndex = subrptnames.indexOf(subrptname);
         // A name is added only when absent, so a repeated insert leaves one entry; removeAt
         // likewise removes only a name that is present, and a null name list is left untouched.
         if (theIndex < 0)
         {
            subrptnames.add(subrptname);
         }
      }
   }

   void removeAt(PropertyBag propertyBag) throws ReportSDKException
   {
      if (m_Controller == null || !(m_Controller instanceof SubreportController))
      {
         ReportSDKException.throwReportSDKException("CRSDK00000285", -2147215357, "");
      }
      SubreportController repDefController = (SubreportController) m_Controller;
      repDefController.removeSubreportInternal(propertyBag);
      rptdefController.getReportObjectController().removeObjectInternal(propertyBag);

      String subrptname = propertyBag.getStringValue("Name");
      IStrings subrptnames = repDefController.getMainReport().getNamesOfSubreports();
      if (subrptnames != null)
      {
         int theIndex = subrptnames.indexOf(subrptname);
         if (theIndex >= 0)
         {
            subrptnames.remove(subrptname);
         }
      }
   }

   void add() throws ReportSDKException
   {
      fireOnAdding(m_Type, -1, m_T);

      ResultInfo spResultInfo = sendRequest(!m_ForAdd);
      PropertyBag resultPropBag = (PropertyBag) spResultInfo.getResultObj();

      // SubreportObj is stored even when null or of another type, while Names is stored only when
      // it is an IStrings.
      Object object = resultPropBag.get("SubreportObj");
      m_T.put("SubreportObj", object);
      Object doc = resultPropBag.get("Document");
      Object NamesOfSubreports = resultPropBag.get("Names");

      if (NamesOfSubreports instanceof IStrings)
      {
         m_T.put("Names", NamesOfSubreports);
      }
      // The generic object and document entries are set only when the document is an
      // IReportDocument and the object is a SubreportObject.
      if (doc instanceof IReportDocument)
      {
         if (object instanceof SubreportObject)
         {
            m_T.put("InsDelGeneric_Object", object);
            m_T.put("Document", doc);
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
   /**
    * Set by setController only when the main report's definition controller is obtained, and null
    * until then.
    */
   private ReportDefController rptdefController = null;

};
