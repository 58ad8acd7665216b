/*
 * A value that gives its text for display in a locale.
 */
package com.dranetor.sdk.occa.report.data;

import java.util.Locale;

public interface IValue
{

    public Object displayText(Locale locale);
}
