/*
 * An exception for V12 saved data that adds nothing to its superclass.
 */
package com.jalrolor.reports.core.serialization;

public class V12SavedDataException extends com.jalrolor.reports.common.errors.V12SavedDataException {
}
