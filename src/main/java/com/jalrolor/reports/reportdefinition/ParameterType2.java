/*
 * Names four report-definition parameter kinds as public static constants: connection, query,
 * report and stored procedure.
 */
package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.commands.ParameterDefinition;

public class ParameterType2 {
    public static final ParameterType2 CONNECTION = null;

    public static final ParameterType2 QUERY = null;

    public static final ParameterType2 REPORT = null;

    public static final ParameterType2 STORED_PROCEDURE = null;
}
