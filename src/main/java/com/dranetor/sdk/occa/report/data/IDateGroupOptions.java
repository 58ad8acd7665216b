/*
 * Group options for grouping on dates; declares nothing beyond IGroupOptions.
 */
package com.dranetor.sdk.occa.report.data;

public interface IDateGroupOptions extends IGroupOptions
{
}
