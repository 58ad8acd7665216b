/*
 * A subclass of the core serialization exception that adds nothing.
 */
package com.jalrolor.reports.common.archive;

public class SerializationException2 extends com.jalrolor.reports.core.io.SerializationException2 {
}
