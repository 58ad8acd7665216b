package com.torvevia.rebean.common.exception;

import com.torvevia.rebean.common.internal.i18n.MessageKeys;
import com.torvevia.sdk.core.exception.common.AssertException;

/**
 * This exception is thrown when UTF8 encoding is unsupported
 *
 */
public class MissingUTF8EncodingException extends AssertException {
    /**
     * Kept fixed so that older serialized instances of this exception still deserialize.
     */
    private static final long serialVersionUID = 1L;

    // no parameter

    /**
     * Creates a new instance of the MissingUTF8EncodingException with
     * the MessageKeys.MisssingUtf8Encoding message.
     *
     */
    public MissingUTF8EncodingException() {
        // Every Java platform must support UTF-8, so this assertion should never fire in practice.
        super(MessageKeys.MisssingUtf8Encoding);
    }
}
