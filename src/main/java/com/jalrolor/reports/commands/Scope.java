/*
 * Two scopes, DEFAULT and GLOBAL; getCode gives 0 for both, and SHARED is false.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.formula.Symbol;

public enum Scope
{
    DEFAULT,
    GLOBAL;

    public int getCode()
    {
        return 0;
    }

    public static final boolean SHARED = false;

    public static Symbol.Scope fromCode(short value)
    {
        return null;
    }
}
