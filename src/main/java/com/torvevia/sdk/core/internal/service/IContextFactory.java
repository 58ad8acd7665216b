package com.torvevia.sdk.core.internal.service;

import com.torvevia.sdk.core.context.ContextParam;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;

import java.util.Map;

/**
 * Checks context parameters and creates the sub context of one part of the SDK.
 */
public interface IContextFactory
{
    /**
     * @return one exception per bad parameter; empty when the parameters are accepted
     */
    Map<ContextParam, Exception> check(ContextParams params);

    IContext create(ContextParams params);
}
