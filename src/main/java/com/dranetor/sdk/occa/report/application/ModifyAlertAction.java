/*
 * Modifies one alert in the data definition as an action. getAt reads the alert at an index and
 * modify replaces it, both through the alert controller of the DataDefController that must own
 * this action, while createRequest puts the alert's name into the modify request.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.Alert;
import com.dranetor.sdk.occa.report.data.IAlert;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class ModifyAlertAction extends ModifyElementAction
{

   ModifyAlertAction()
   {
      m_Type = 17;
      m_RequestId = RequestID.modifyAlertRequest;
   }

   Object getAt(int index) throws ReportSDKException
   {
      if (m_Controller == null || !(m_Controller instanceof DataDefController))
      {
         ReportSDKException.throwReportSDKException("CRSDK00000286", -2147215357, "");
      }
      DataDefController datadefController = (DataDefController) m_Controller;
      return datadefController.getAlertController().getAlertInternal(index);
   }

   void modify(int index, Object newObject) throws ReportSDKException
   {
      // Any object implementing the IAlert interface is accepted.
      if (!(newObject instanceof IAlert))
         throw new ReportSDKIllegalArgumentException("CRSDK00001730");
      if (m_Controller == null || !(m_Controller instanceof DataDefController))
      {
         ReportSDKException.throwReportSDKException("CRSDK00000287", -2147215357, "");
      }
      DataDefController datadefController = (DataDefController) m_Controller;
      datadefController.getAlertController().modifyAlertInternal(index, (IAlert) newObject);
   }

   RequestBase createRequest(boolean isRedo)
   {
      // The base request is cast to ModifyObjectRequest so that the object name can be set on it.
      ModifyObjectRequest request = (ModifyObjectRequest) super.createRequest(isRedo);
      // The name is taken from the new alert when redoing and from the old alert otherwise, and
      // this path casts to the Alert class, so that value must be an Alert.
      Alert al = ((Alert) (isRedo ? m_NewT : m_OldT));
      request.setObjectName(al.getName());
      return request;
   }
}
