/*
 * Exposes the core serialization exception in this package, adding no members.
 */
package com.jalrolor.reports.io;

public class SerializationException2 extends com.jalrolor.reports.core.io.SerializationException2 {
}
