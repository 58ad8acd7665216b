package com.jalrolor.reports.commands;

import com.dranetor.reports.common.MaskBase;
import com.dranetor.reports.reportdefinition.ParameterValueFilterInfo;

/**
 * Matches a string against a range's text: an empty text takes any string, a password mask any
 * value, and any other text is an edit mask that the string must fit.
 */
public class StringMatcher
{
    public static boolean matches(String text, String text2)
    {
        return text.length() == 0 || MaskBase.isPasswordMask(text) || ParameterValueFilterInfo.fitsMask(text, text2);
    }
}
