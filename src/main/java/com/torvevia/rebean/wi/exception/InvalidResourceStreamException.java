package com.torvevia.rebean.wi.exception;

import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.sdk.core.exception.ErrorCode;
import com.torvevia.sdk.core.exception.ErrorPrefix;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

/**
 * Exception used when a streamable resource (e.g., a report part) if found broken.
 * This can happen when a link between one streamed object and its owner is broken
 * or not yet set.
 * 
 * 
 */
@ErrorPrefix("RWI")
@ErrorCode(17)
public class InvalidResourceStreamException extends AbstractRuntimeBaseException {

    private static final long serialVersionUID = 1L;

    /**
     * Create this exception
     */
    public InvalidResourceStreamException() {
        // The text is fixed by the InvalidResourceStream key and no owner or stream detail is
        // attached. The thrower must log any context it needs.
        super(MessageKeys.InvalidResourceStream);
    }     
    
}
