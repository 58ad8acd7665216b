package com.torvevia.performancemonitoring;

/**
 * Plain stand-in for the performance monitoring runtime, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class EventTimer <E extends Enum<E>> {

    public void endTiming(ProcessingTimerEvent processingTimerEvent) {}

    public void startTiming(ProcessingTimerEvent processingTimerEvent) {}
}
