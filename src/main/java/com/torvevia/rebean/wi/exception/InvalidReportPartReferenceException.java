package com.torvevia.rebean.wi.exception;

import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.sdk.core.exception.ErrorCode;
import com.torvevia.sdk.core.exception.ErrorPrefix;

/**
 * the id argument used to retrieve an object is invalid
 * 
 * 
 */
@ErrorPrefix("RWI")
@ErrorCode(InvalidReportPartReferenceException.CODE)
public class InvalidReportPartReferenceException
        extends com.torvevia.sdk.core.exception.common.IllegalArgumentException {

    private static final long serialVersionUID = 1L;
    
    /**
     * Code for this error.
     */
    public static final int CODE = 13;

    /**
     * Create this exception
     */
    public InvalidReportPartReferenceException() {
        // This extends the SDK IllegalArgumentException, named in full so it is not confused with
        // java.lang's. CODE also feeds the annotation, which needs a compile-time constant.
        super(MessageKeys.InvalidReportPartReference);
    }     
    
}
