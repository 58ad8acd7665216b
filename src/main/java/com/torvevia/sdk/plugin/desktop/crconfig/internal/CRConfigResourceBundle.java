package com.torvevia.sdk.plugin.desktop.crconfig.internal;

import com.torvevia.prompting.objectmodel.common.IPromptValue;
import java.util.Locale;

public class CRConfigResourceBundle {

    public static IPromptValue.IString getString(Locale locale, String text) { return null; } // TODO(name)
}
