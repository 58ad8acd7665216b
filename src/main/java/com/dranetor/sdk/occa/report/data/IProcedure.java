/*
 * A procedure that exposes its parameters as fields.
 */
package com.dranetor.sdk.occa.report.data;

public interface IProcedure
{

    public Fields getParameters();
}
