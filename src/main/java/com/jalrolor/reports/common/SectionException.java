package com.jalrolor.reports.common;

/**
 * An exception that extends the core codec exception and adds nothing.
 */
public class SectionException extends com.jalrolor.reports.core.CodecException {
}
