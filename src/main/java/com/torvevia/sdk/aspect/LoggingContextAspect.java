package com.torvevia.sdk.aspect;

import org.aspectj.runtime.internal.CFlowCounter;

/**
 * The aspect that puts the SDK's traced calls in a logging context. Woven code counts, in
 * ajc$cflowCounter$0, the traced calls that the current thread is in, so that calls nested in
 * them are not traced again.
 */
public class LoggingContextAspect {

    public static final CFlowCounter ajc$cflowCounter$0 = new CFlowCounter();

    private static final LoggingContextAspect INSTANCE = new LoggingContextAspect();

    public static LoggingContextAspect aspectOf() {
        return INSTANCE;
    }
}
