package com.torvevia.ras21.clientsdk;

import com.torvevia.prompting.objectmodel.common.IPromptValue;

public class SerializationException extends Exception {
    private static final long serialVersionUID = 1L;

    public SerializationException(int index, IPromptValue.IString text, String text2, String text3) {
    }
}
