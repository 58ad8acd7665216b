/*
 * A checked codec exception with only the default constructor; DocumentException can wrap it as
 * its cause.
 */
package com.jalrolor.reports.core;

public class CodecException extends Exception {
}
