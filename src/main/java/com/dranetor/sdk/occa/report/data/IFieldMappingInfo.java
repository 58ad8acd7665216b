/*
 * How one field maps from a source field to a target field, whether it stays unmapped, and whether
 * conversion is allowed.
 */
package com.dranetor.sdk.occa.report.data;

public interface IFieldMappingInfo
{

    public boolean getIsUnmapped();

    public String getReportName();

    public String getSourceField();

    public String getTargetField();

    public boolean isAllowConversion();
}
