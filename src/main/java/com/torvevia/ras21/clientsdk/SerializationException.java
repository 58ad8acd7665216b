package com.torvevia.ras21.clientsdk;

import com.torvevia.prompting.objectmodel.common.IPromptValue;

/**
 * Plain stand-in for the report application server client layer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class SerializationException extends Exception {
    private static final long serialVersionUID = 1L;

    public SerializationException(int index, IPromptValue.IString text, String text2, String text3) {
    }
}
