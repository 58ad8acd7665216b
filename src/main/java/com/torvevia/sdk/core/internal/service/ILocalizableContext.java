package com.torvevia.sdk.core.internal.service;

import com.torvevia.sdk.core.context.IContext;

/**
 * A context that follows a locale.
 */
public interface ILocalizableContext extends IContext
{
}
