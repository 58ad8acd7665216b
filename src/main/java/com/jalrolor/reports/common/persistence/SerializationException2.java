/*
 * Subclass of the core serialization exception that adds no members of its own.
 */
package com.jalrolor.reports.common.persistence;

public class SerializationException2 extends com.jalrolor.reports.core.io.SerializationException2 {
}
