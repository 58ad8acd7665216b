/*
 * A serialization exception for the end of a record, built without a message.
 */
package com.jalrolor.reports.core.io;

public class EndOfRecordException extends com.jalrolor.reports.core.io.SerializationException2 {
}
