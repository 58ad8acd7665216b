package com.jalrolor.reports.F;

/**
 * A version 12 report object: commands.ReportObject2 implements it (its logger is named after
 * F.hA, the engine's name for it); getName is its name.
 */
public interface V12ReportObject {
    String getName();
}
