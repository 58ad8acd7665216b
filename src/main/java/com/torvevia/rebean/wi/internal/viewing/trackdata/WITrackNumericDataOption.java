/*
 * Wraps a numeric track-data option. On top of the active flag and decoration that
 * WITrackDataOption also offers, it adds threshold access. The threshold value and its applied
 * flag are read from and written to the option model directly, with no service call. showChanges
 * sets the active flag and then calls the injected service's updateOptions for the document.
 */
package com.torvevia.rebean.wi.internal.viewing.trackdata;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Decoration;
import com.torvevia.rebean.wi.TrackNumericDataOption;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.tdc.INumericTrackDataOption;
import com.torvevia.rebean.wi.services.ITrackDataService;
import com.torvevia.sdk.core.context.IContext;
import com.google.inject.Inject;

/**
 * Class to represent a Web Intelligence track data option.
 * 
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, INumericTrackDataOption.class })
public class WITrackNumericDataOption extends
        AbstractContextedObjectWrapper<INumericTrackDataOption, WITrackNumericDataOption> implements TrackNumericDataOption {

    /**
     * Service to handle track data mode.
     */
    @Inject
    private ITrackDataService tdcService = null;

    /**
     * @see com.torvevia.rebean.wi.TrackNumericDataOption#applyThreshold(boolean)
     */
    @Override
    public void applyThreshold(boolean apply) {
        // Only the model's flag changes here; unlike showChanges, no updateOptions call follows.
        getWrapped().applyThreshold(apply);

    }

    /**
     * @see com.torvevia.rebean.wi.TrackNumericDataOption#getThreshold()
     */
    @Override
    public double getThreshold() {
        // The stored value is returned whether or not the threshold is applied; isThresholdApplied
        // reports that flag separately.
        return getWrapped().getThreshold();
    }

    /**
     * @see com.torvevia.rebean.wi.TrackNumericDataOption#isThresholdApplied()
     */
    @Override
    public boolean isThresholdApplied() {
        return getWrapped().isThresholdApplied();
    }

    /**
     * @see com.torvevia.rebean.wi.TrackNumericDataOption#setThreshold(double)
     */
    @Override
    public void setThreshold(double value) {
        // Stores the value as given, with no range or sign check. Like applyThreshold, it triggers
        // no service update.
        getWrapped().setThreshold(value);

    }

    /**
     * @see com.torvevia.rebean.wi.TrackDataOption#getDecoration()
     */
    @Override
    public Decoration getDecoration() {
        // The decoration wraps this option's own style, so its colour and font edits change this
        // option.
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
        // The flag is written before the service update so that updateOptions runs after the model
        // holds the new value. tdcService is supplied by Guice field injection.
        getWrapped().setActive(show);
        this.tdcService.updateOptions(getCtx(), getDoc());
    }

}
