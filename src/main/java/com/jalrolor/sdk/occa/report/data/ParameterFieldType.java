/*
 * Lists where a parameter belongs: report, stored procedure, query or connection.
 */
package com.jalrolor.sdk.occa.report.data;

public enum ParameterFieldType {
    reportParameter,
    storedProcedureParameter,
    queryParameter,
    connectionParameter
}
