/*
 * Declares no methods or constants, so any class can implement it.
 */
package com.dranetor.sdk.framework;

public interface ILanguageMgr
{
}
