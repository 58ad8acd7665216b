package com.torvevia.sdk.core.context;

/**
 * A working context of the SDK. The services share data through it, and its sub contexts are
 * reached through getAdapter.
 */
public interface IContext
{
    /**
     * @return this context, or the sub context, of the given type; null if there is none
     */
    <T> T getAdapter(Class<T> type);

    /**
     * Releases the context and its sub contexts.
     */
    void destroy();
}
