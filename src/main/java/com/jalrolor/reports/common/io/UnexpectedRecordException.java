/*
 * A serialization exception of this package that adds nothing.
 */
package com.jalrolor.reports.common.io;

public class UnexpectedRecordException extends com.jalrolor.reports.common.io.SerializationException2 {
}
