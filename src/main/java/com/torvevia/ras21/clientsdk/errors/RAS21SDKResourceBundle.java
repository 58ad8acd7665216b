package com.torvevia.ras21.clientsdk.errors;

import com.torvevia.prompting.objectmodel.common.IPromptValue;
import java.util.Locale;

public class RAS21SDKResourceBundle {

    public static IPromptValue.IString getString(String text, Locale locale, String text2) { return null; } // TODO(name)
}
