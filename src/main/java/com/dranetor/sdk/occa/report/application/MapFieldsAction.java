/*
 * Applies a set of field mappings through the database controller as an undoable action.
 * setMappingInfos must be called first: it stores the requested mappings and computes the swapped
 * set used for undo. perform and undo share one path that fires onChanging, sends the request,
 * hands a PropertyBag result with the matching mapping set to mapFieldsInternal and fires
 * onChanged. createRequest and createUndoRequest build the matching mapFields requests.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class MapFieldsAction extends DatabaseRequestActionBase
{

   // "m_newMappingInfos" are the mappings that were requested.
   // "m_oldMappingInfos" are their swapped form, used to undo "m_newMappingInfos".
   
   FieldMappingInfos m_newMappingInfos = null;
   FieldMappingInfos m_oldMappingInfos = null;

   public void setMappingInfos(FieldMappingInfos fieldMappingInfos)
   {
      m_newMappingInfos = fieldMappingInfos;
      m_oldMappingInfos = swapMappingFields(m_newMappingInfos);
   }
   
   public RequestBase createRequest()
   {
      return createRequest(m_newMappingInfos); 
   }

   public RequestBase createUndoRequest()
   {
      return createRequest(m_oldMappingInfos);
   }

   private RequestBase createRequest(FieldMappingInfos fieldMappingInfos)
   {
      // No request is built for a null or empty mapping set, and callers receive null, for example
      // when setMappingInfos was never called.
      if (fieldMappingInfos == null || fieldMappingInfos.isEmpty())
      {
         return null;
      }

      PropertyBag propBag = new PropertyBag();
      propBag.put("FieldMappingInfos", fieldMappingInfos);

      GenericRequest request = new GenericRequest();
      request.setID(RequestID.mapFieldsRequest);
      request.setObject(propBag);

      return request;
   }   

   public void perform() throws ReportSDKException
   {
      perform(false);
   }

   public void undo() throws ReportSDKException
   {
      perform(true);
   }

   private void perform(boolean bUndoRequest) throws ReportSDKException
   {
      fireOnChanging(5, -1, bUndoRequest ? m_oldMappingInfos : m_newMappingInfos);

      // The same flag that chooses the swapped mappings for the events and the local update is
      // passed to sendRequest.
      ResultInfo resultInfo = sendRequest(bUndoRequest);

      Object object = resultInfo.getResultObj();
      // Local state is updated only when the result is a PropertyBag, but both events are fired
      // either way.
      if (object instanceof PropertyBag)
      {
         final PropertyBag mapFieldsResultPropertyBag = (PropertyBag) object;
         if (mapFieldsResultPropertyBag != null)
         {

            // On undo the swapped mappings cached in setMappingInfos are applied,
            // otherwise the requested ones.

            FieldMappingInfos fieldMappingInfos = bUndoRequest ? m_oldMappingInfos : m_newMappingInfos;
            ((DatabaseController) m_Controller).mapFieldsInternal(mapFieldsResultPropertyBag, fieldMappingInfos);
         }
      }

      // report the mappings that were applied in the onChanged event
      //
      fireOnChanged(5, -1, bUndoRequest ? m_oldMappingInfos : m_newMappingInfos);
   }
}
