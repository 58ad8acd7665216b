package com.jalrolor.sdk.occa.report.application;

/**
 * The kind of a controller event.
 */
public class EventType {
}
