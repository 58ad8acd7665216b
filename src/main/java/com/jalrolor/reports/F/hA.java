package com.jalrolor.reports.F;

/**
 * A version 12 report object under the engine's name: commands.ReportObject2 implements it (the
 * first commit's logger names show F.hA for it); à is its name.
 */
public interface hA {
    String à();
}
