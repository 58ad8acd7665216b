package com.torvevia.performancemonitoring;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Times the processing events of a document: how long passes from the start of an event to its end,
 * logged at debug level.
 *
 * @param <E> the events
 */
public class EventTimer<E extends Enum<E>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(EventTimer.class);

    private final Map<E, Long> started = new java.util.HashMap<E, Long>();

    public synchronized void startTiming(E event) {
        started.put(event, System.nanoTime());
    }

    /**
     * Logs the time since the event started; an event that did not start is ignored.
     */
    public synchronized void endTiming(E event) {
        Long start = started.remove(event);
        if (start != null && LOGGER.isDebugEnabled()) {
            LOGGER.debug(event + ": " + (System.nanoTime() - start) / 1000000 + " ms");
        }
    }
}
