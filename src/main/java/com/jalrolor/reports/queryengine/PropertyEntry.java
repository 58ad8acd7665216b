package com.jalrolor.reports.queryengine;

/**
 * A property as a connection's property collection holds it.
 */
public class PropertyEntry extends ConnectionProperty {
}
