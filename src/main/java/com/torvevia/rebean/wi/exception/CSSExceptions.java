/*
 * Defines two runtime exceptions for style-sheet handling. Each takes no arguments, has its
 * constructor fix its message key, and carries prefix RWI with codes 701 and 702.
 */
package com.torvevia.rebean.wi.exception;

import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.sdk.core.exception.ErrorCode;
import com.torvevia.sdk.core.exception.ErrorPrefix;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

public class CSSExceptions {
    
    @ErrorPrefix("RWI")
    @ErrorCode(701)
    public static class NoCssException extends AbstractRuntimeBaseException {
        private static final long serialVersionUID = 1L;

        /**
         * Takes no arguments, so every instance carries the NoCssException message key and no
         * detail text.
         */
        public NoCssException() {
            super(MessageKeys.NoCssException);
        }

    };
    
    @ErrorPrefix("RWI")
    @ErrorCode(702)
    public static class SameCssException extends AbstractRuntimeBaseException {
        private static final long serialVersionUID = 1L;

        public SameCssException() {
            super(MessageKeys.SameCssException);
        }

    };
    
}
