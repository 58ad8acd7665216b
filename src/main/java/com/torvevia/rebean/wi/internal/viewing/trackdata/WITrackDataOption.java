/*
 * Wraps one track-data option and exposes its active flag and a decoration over its style. Turning
 * change display on or off writes the flag to the option model first. It then asks the injected
 * track-data service to update the document's options.
 */
package com.torvevia.rebean.wi.internal.viewing.trackdata;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Decoration;
import com.torvevia.rebean.wi.TrackDataOption;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataOption;
import com.torvevia.rebean.wi.services.ITrackDataService;
import com.torvevia.sdk.core.context.IContext;
import com.google.inject.Inject;

/**
 * Class to represent a Web Intelligence track data option.
 * 
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, ITrackDataOption.class })
public class WITrackDataOption extends
        AbstractContextedObjectWrapper<ITrackDataOption, WITrackDataOption> implements TrackDataOption {

    /**
     * Service to handle track data mode.
     */
    @Inject
    private ITrackDataService tdcService = null;

    /**
     * @see com.torvevia.rebean.wi.TrackDataOption#getDecoration()
     */
    @Override
    public Decoration getDecoration() {
        // The decoration wraps this option's own style object, so colour and font edits made
        // through it change this option.
        return Rebean3.getSimpleWrapper(WITDCDecoration.class, getCtx(), getDoc(), getWrapped().getStyle());
    }

    /**
     * @see com.torvevia.rebean.wi.TrackDataOption#isActive()
     */
    @Override
    public boolean isActive() {
        return getWrapped().isActive();
    }

    /**
     * @see com.torvevia.rebean.wi.TrackDataOption#showChanges(boolean)
     */
    @Override
    public void showChanges(boolean show) {
        assert null != this.tdcService;
        // The flag is written before updateOptions so that the service call runs after the model
        // already holds the new value.
        getWrapped().setActive(show);
        this.tdcService.updateOptions(getCtx(), getDoc());
    }

}
