/*
 * Listener contract for report-definition controller events, with paired before and after
 * callbacks for adding, changing, removing and moving objects, plus one for a changed object
 * bound; each receives a ReportDefControllerEvent.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.EventListener;

interface IReportDefControllerEventListener extends EventListener
{

   void onAdded(ReportDefControllerEvent aReportDefControllerEvent);

   void onAdding(ReportDefControllerEvent aReportDefControllerEvent);

   /**
    * onChanged is the only callback here allowed to throw ReportSDKException.
    */
   void onChanged(ReportDefControllerEvent aReportDefControllerEvent) throws ReportSDKException;

   void onChanging(ReportDefControllerEvent aReportDefControllerEvent);

   void onObjectBoundChanged(ReportDefControllerEvent aReportDefControllerEvent);

   void onRemoved(ReportDefControllerEvent aReportDefControllerEvent);

   void onRemoving(ReportDefControllerEvent aReportDefControllerEvent);

   void onMoving(ReportDefControllerEvent aReportDefControllerEvent);

   void onMoved(ReportDefControllerEvent aReportDefControllerEvent);
}
