package com.torvevia.rebean.internal;

import com.torvevia.prompting.objectmodel.common.IPromptValue;

/**
 * Messages of the rebean internals, read from their resource bundle.
 */
public class Messages {

    public static IPromptValue.IString getString(String text) { return null; } // TODO(name)

    public static IPromptValue.IString getString(String text, Object value) { return null; } // TODO(name)

    public static IPromptValue.IString getString(String text, Object value, Object value2) { return null; } // TODO(name)

    public static IPromptValue.IString getString(String text, String text2, String text3, String text4) { return null; } // TODO(name)
}
