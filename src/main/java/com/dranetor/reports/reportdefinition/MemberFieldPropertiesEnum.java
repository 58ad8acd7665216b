/*
 * Keys of the member field format properties; displayType is the only one.
 */
package com.dranetor.reports.reportdefinition;

public enum MemberFieldPropertiesEnum implements FormatPropertiesEnum
{
    displayType;
}
