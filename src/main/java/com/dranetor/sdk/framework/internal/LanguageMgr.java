package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.framework.ILanguageMgr;

public class LanguageMgr
{
}
