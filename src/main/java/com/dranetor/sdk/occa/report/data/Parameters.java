package com.dranetor.sdk.occa.report.data;

/**
 * The parameters of a command table.
 */
public class Parameters extends Fields<IParameterField>
{
}
