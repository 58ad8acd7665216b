package com.jalrolor.sdk.occa.report.data;

/**
 * The fields, groups and parameters of a report's data.
 */
public interface IDataDefinition {

    Fields getResultFields();

    Groups getGroups();

    Fields getParameterFields();
}
