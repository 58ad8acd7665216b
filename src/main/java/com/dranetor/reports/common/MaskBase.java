package com.dranetor.reports.common;

/**
 * The edit masks of text. A password mask hides what is typed.
 */
public class MaskBase
{
    /** What a password shows as. */
    public static final String FORMATTED_PASSWORD = "********";

    private static final String PASSWORD_MASK = "Password";

    public static boolean isPasswordMask(String mask)
    {
        return mask != null && mask.equalsIgnoreCase(PASSWORD_MASK);
    }
}
