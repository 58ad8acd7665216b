/*
 * Gives typed access to a list of track-data options, with one accessor per change kind: inserted,
 * deleted, updated, increased and decreased. Each accessor scans the list in order and wraps the
 * first option of the matching type. It returns null when no option matches, and a later option of
 * the same type is never returned. The increased and decreased accessors cast their match to the
 * numeric option model so threshold settings can be reached.
 */
package com.torvevia.rebean.wi.internal.viewing.trackdata;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.TrackDataOption;
import com.torvevia.rebean.wi.TrackDataOptions;
import com.torvevia.rebean.wi.TrackNumericDataOption;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.tdc.INumericTrackDataOption;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataOption;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataOptionType;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;

/**
 * Class to represent the track data options.
 * 
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, List.class })
public class WITrackDataOptions extends
        AbstractContextedObjectWrapper<List<ITrackDataOption>, WITrackDataOptions> implements TrackDataOptions {

    /**
     * @see com.torvevia.rebean.wi.TrackDataOptions#getDecreasedOption()
     */
    @Override
    public TrackNumericDataOption getDecreasedOption() {
        // The cast relies on every DECREASING option being an INumericTrackDataOption; any other
        // implementation throws ClassCastException. An empty list skips the loop.
        for (ITrackDataOption itdo : getWrapped()) {
            if (TrackDataOptionType.DECREASING == itdo.getType())
                return Rebean3.getSimpleWrapper(WITrackNumericDataOption.class, getCtx(), getDoc(), (INumericTrackDataOption) itdo);
        }
        // Null, rather than an exception, means the list has no option of this kind, so callers
        // must check the result.
        return null;
    }

    /**
     * @see com.torvevia.rebean.wi.TrackDataOptions#getDeletedOption()
     */
    @Override
    public TrackDataOption getDeletedOption() {
        // REMOVED is the model type behind the deleted option. No cast is needed because a plain
        // option wrapper is returned.
        for (ITrackDataOption itdo : getWrapped()) {
            if (TrackDataOptionType.REMOVED == itdo.getType())
                return Rebean3.getSimpleWrapper(WITrackDataOption.class, getCtx(), getDoc(), itdo);
        }
        // No REMOVED option in the list gives null.
        return null;
    }

    /**
     * @see com.torvevia.rebean.wi.TrackDataOptions#getIncreasedOption()
     */
    @Override
    public TrackNumericDataOption getIncreasedOption() {
        // Same first-match scan and numeric cast as getDecreasedOption, keyed on INCREASING.
        for (ITrackDataOption itdo : getWrapped()) {
            if (TrackDataOptionType.INCREASING == itdo.getType())
                return Rebean3.getSimpleWrapper(WITrackNumericDataOption.class, getCtx(), getDoc(), (INumericTrackDataOption) itdo);
        }
        // No INCREASING option in the list gives null.
        return null;
    }

    /**
     * @see com.torvevia.rebean.wi.TrackDataOptions#getInsertedOption()
     */
    @Override
    public TrackDataOption getInsertedOption() {
        for (ITrackDataOption itdo : getWrapped()) {
            // ADDED is the model type behind the inserted option.
            if (TrackDataOptionType.ADDED == itdo.getType())
                return Rebean3.getSimpleWrapper(WITrackDataOption.class, getCtx(), getDoc(), itdo);
        }
        return null;
    }

    /**
     * @see com.torvevia.rebean.wi.TrackDataOptions#getUpdatedOption()
     */
    @Override
    public TrackDataOption getUpdatedOption() {
        for (ITrackDataOption itdo : getWrapped()) {
            // CHANGED is the model type behind the updated option.
            if (TrackDataOptionType.CHANGED == itdo.getType())
                return Rebean3.getSimpleWrapper(WITrackDataOption.class, getCtx(), getDoc(), itdo);
        }
        // No CHANGED option in the list gives null.
        return null;
    }
   
}
