package com.jalrolor.reports.F;

/**
 * A version 12 report object under the engine's name: commands.ReportObject2 implements it (its
 * logger is named after F.hA); getName is its name.
 */
public interface hA {
    String getName();
}
