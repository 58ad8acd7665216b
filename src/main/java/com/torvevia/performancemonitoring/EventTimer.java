package com.torvevia.performancemonitoring;

public class EventTimer <E extends Enum<E>> {

    public void endTiming(ProcessingTimerEvent processingTimerEvent) {} // TODO(stmt)

    public void startTiming(ProcessingTimerEvent processingTimerEvent) {} // TODO(stmt)
}
