/*
 * Declares no members, so implementing it only marks a type as this kind.
 */
package com.torvevia.reports.dpom;

public interface IGroupingConditionValue
{
}
