package com.torvevia.rebean.common.exception;

import com.torvevia.rebean.common.internal.i18n.MessageKeys;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * This exception is thrown when the runtime attempts to use a
 * feature not supported for the specific implementation selected.
 *
 */
public class UnsupportedFeatureException extends AbstractRuntimeBaseException {

    /**
     * Kept fixed so that serialized instances stay readable after this class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new instance of the UnsupportedFeatureException with the
     * MessageKeys.UnsupportedFeature message.
     *
     */
    public UnsupportedFeatureException() {
        // The message comes from the REBeanCommon bundles, where the pattern for this key has a
        // {0} slot for the feature name.
        super(MessageKeys.UnsupportedFeature);
    }
}
