package com.dranetor.reports.queryengine;

/**
 * The itype mapping item of the report engine.
 */
public interface ITypeMappingItem
{
    String getNativeTypeName();
}
