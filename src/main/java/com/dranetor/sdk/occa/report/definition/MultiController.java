package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.application.CrossTabObjectController;
import com.dranetor.sdk.occa.report.application.IReportClientDocument;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.data.IAlert;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.document.ISummaryInfo;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * This class servers as a singlular point of entry for many implementation types of Multi-select commands. The
 * implementation of modify() is varied depending upon the kind of multi-select.
 * 
 * 
 */
abstract class MultiController
{
    /**
     * Applies the state held by newTranslatable to the object behind translatable. Each subclass
     * picks the route used for the change.
     */
    abstract public void modify(ITranslatable translatable, ITranslatable newTranslatable) throws ReportSDKException;

    /**
     * Implementation of MultiController
     * 
     * Copies the contents of the new object directly into the old object.
     * 
     */
    static class ClonedParentController extends MultiController
    {
        public void modify(ITranslatable entity, ITranslatable newEntity) throws ReportSDKException
        {
            // The existing object is updated in place, so references already held to it see the
            // new values.
            IClone object = entity.getTranslatableObject();
            IClone cloneOfObject = newEntity.getTranslatableObject();

            // the contents of the clone's fields are copied into the object.
            cloneOfObject.copyTo(object, true);
        }
    }

    /**
     * Implementation of MultiController
     * 
     * This is used when cross-tab embedded objects are being modified. Each embedded object represents the cloned state
     * of the object. The appropriate controller handles the multi-element call.
     * 
     */
    static class CrosstabChildController extends MultiController
    {
        private final CrossTabObjectController controller;

        private ICrossTabObject xtab;

        CrosstabChildController(IReportClientDocument client, ICrossTabObject xtab) throws ReportSDKException
        {
            // The controller is looked up once, at construction, and every later modify reuses it.
            this.controller = client.getReportDefController()
                    .getReportObjectController().getCrossTabObjectController();
            this.xtab = xtab;
        }

        public void modify(ITranslatable entity, ITranslatable newEntity) throws ReportSDKException
        {
            // Both objects must be IReportObject, or the casts throw ClassCastException.
            IReportObject object = (IReportObject)entity.getTranslatableObject();
            IReportObject cloneOfObject = (IReportObject)newEntity.getTranslatableObject();

            // The change goes through the cross-tab controller together with the owning xtab, not
            // through a direct copy.
            controller.modifyEmbeddedObject(xtab, object, cloneOfObject);
        }
    }

    /**
     * Implementation of MultiController
     * 
     * Used when the object being changed is a tangible, real-world object.
     */
    static class GenericController extends MultiController
    {
        final private IReportClientDocument reportDoc;

        /**
         * Only the document is stored here. Controllers are fetched from it on each modify call.
         */
        GenericController(IReportClientDocument doc) throws ReportSDKException
        {
            this.reportDoc = doc;
        }

        public void modify(ITranslatable entity, ITranslatable newEntity) throws ReportSDKException
        {
            IClone object = entity.getTranslatableObject();
            IClone newObject = newEntity.getTranslatableObject();

            // check if is a report object
            if (newObject instanceof IReportObject)
            {
                // Report objects are handled first and the method returns, so the checks below
                // only see other types.
                reportDoc.getReportDefController().getReportObjectController().modify((IReportObject)object,
                        (IReportObject)newObject);
                return;
            }

            // modify formula, parameter, etc.
            if (newObject instanceof IFormulaField)
            {
                reportDoc.getDataDefController().getFormulaFieldController().modify((IFormulaField)object,
                        (IFormulaField)newObject);
            }

            else if (newObject instanceof IParameterField)
            {
                reportDoc.getDataDefController().getParameterFieldController().modify((IParameterField)object,
                        (IParameterField)newObject);
            }

            else if (newObject instanceof ISummaryInfo)
            {
                ((ReportClientDocument)reportDoc).modifySummaryInfo((ISummaryInfo)newObject);
            }

            else if (newObject instanceof IAlert)
            {
                reportDoc.getDataDefController().getAlertController().modify((IAlert)object, (IAlert)newObject);
            }

            else
            {
                // With assertions disabled this does nothing, so an unmatched type is silently
                // ignored.
                assert (false);
            }
        }

    }
}
