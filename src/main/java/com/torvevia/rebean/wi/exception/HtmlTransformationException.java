/*
 * A single no-argument runtime exception tagged RWI 317. Its constructor always supplies the
 * ViewTransform message key, so no cause or detail text can be attached through it.
 */
package com.torvevia.rebean.wi.exception;

import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.sdk.core.exception.ErrorCode;
import com.torvevia.sdk.core.exception.ErrorPrefix;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * The XML to HTML transformation has failed
 * 
 * 
 */
@ErrorPrefix("RWI")
@ErrorCode(317)
public class HtmlTransformationException extends AbstractRuntimeBaseException {

    private static final long serialVersionUID = 1L;

    /**
     * Create this exception
     */
    public HtmlTransformationException() {
        super(MessageKeys.ViewTransform);
    }     
    
}
