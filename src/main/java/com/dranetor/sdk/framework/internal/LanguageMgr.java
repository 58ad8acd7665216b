package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.framework.ILanguageMgr;

/**
 * The language manager of the enterprise session.
 */
public class LanguageMgr implements ILanguageMgr
{
    private LanguageMgr()
    {
    }

    public static ILanguageMgr makeLanguageMgr()
    {
        return new LanguageMgr();
    }
}
