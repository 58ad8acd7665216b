package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.impl.services.TrackDataServiceImpl;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.service.IService;
import com.google.inject.ImplementedBy;

/**
 * API for managing TrackData options and status in the session.
 * The TrackData toolbar is used in 3 modes:
 *  - Single reference mode: when the user interacts with COG,
 *                           or the report is opened with a baseDIDOUID 
 *                           and the referenceUpdateMode is on a single reference 
 *                           or the whole document update mode (EXCEL or PPT).
 *  - Multiple reference mode: current report and reference is side by side.
 *  - Synchronized scroll mode: allows scrolling on current or reference
 *                               by syncing them.
 * The TrackData may also be enabled and disabled from the UI.
 *
 */
@ImplementedBy(TrackDataServiceImpl.class)
public interface ITrackDataService extends IService {

    /**
     * Set the way the reference is updated by the user
     * Call this method only to enable track data, it assumes 
     * that se synchronized scroll is off
     * 
     * @param context
     * @param document
     * @param referenceUpdateMode 
     */
    public void setMode(IContext context, IDocumentInstance document, ReferenceUpdateMode referenceUpdateMode);

    /**
     * Turn on/off the track data view of the reports
     * 
     * @param context
     * @param docInstance
     * @param isOn true to show the track data view, false to hide the track data view
     * @param reportIds The report id where the view should be updated. 
     *                           It may be any report in the current document
     *                           or all documents in the session if the referenceUpdateMode is a multiple document mode.
     */
    public void showChanges(IContext context, IDocumentInstance docInstance, boolean isOn, String... reportIds);

    /**
     * Check if options have changed in REBEAN and if it is, call the engine TrackData_updateOption in the TrackData VF
     * 
     * @param context
     * @param document
     */
    public void updateOptions(IContext context, IDocumentInstance document);

    /**
     * Set the document as reference of in TrackData
     * 
     * @param context
     * @param document
     */
    public void setDocumentAsReference(IContext context, IDocumentInstance document);
}
