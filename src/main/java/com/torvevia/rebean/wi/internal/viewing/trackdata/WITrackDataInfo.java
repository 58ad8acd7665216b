/*
 * Wraps one report's track-data state. It reports whether tracking is active for that report and
 * toggles change display through the injected track-data service. The target report is passed by
 * the state's ID.
 */
package com.torvevia.rebean.wi.internal.viewing.trackdata;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.TrackDataInfo;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.tdc.IReportTrackDataState;
import com.torvevia.rebean.wi.services.ITrackDataService;
import com.torvevia.sdk.core.context.IContext;
import com.google.inject.Inject;

/**
 * Class to represent the track data info.
 * 
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, IReportTrackDataState.class })
public class WITrackDataInfo extends
        AbstractContextedObjectWrapper<IReportTrackDataState, WITrackDataInfo> implements TrackDataInfo {

    /**
     * Service to handle track data mode.
     */
    @Inject
    private final ITrackDataService tdcService = null;

    /**
     * @see com.torvevia.rebean.wi.TrackDataInfo#isActive()
     */
    @Override
    public boolean isActive() {
        // Read straight from the report state, not from the document-level mode.
        return getWrapped().isActive();
    }

    /**
     * @see com.torvevia.rebean.wi.TrackDataInfo#showChanges(boolean)
     */
    @Override
    public void showChanges(boolean show) {
        assert null != this.tdcService;
        // Unlike WITrackData.showChanges, this call passes the report's ID and does not catch
        // IllegalTrackDataChangeStateException. Whatever the service throws reaches the caller.
        this.tdcService.showChanges(getCtx(), getDoc(), show, getWrapped().getID());
    }
}
