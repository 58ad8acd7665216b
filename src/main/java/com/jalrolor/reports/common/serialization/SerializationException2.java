/*
 * The same core serialization exception, placed in the serialization package with no additions.
 */
package com.jalrolor.reports.common.serialization;

public class SerializationException2 extends com.jalrolor.reports.core.io.SerializationException2 {
}
