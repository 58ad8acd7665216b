package com.jalrolor.reports.common;

/**
 * A modification of the report was cancelled; a report exception like the others a command's
 * steps throw.
 */
public class ModificationCanceledException extends com.jalrolor.reports.core.ReportSource {
}
