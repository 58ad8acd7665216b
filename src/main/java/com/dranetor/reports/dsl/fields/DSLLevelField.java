package com.dranetor.reports.dsl.fields;

/**
 * The dsllevel field of the report engine.
 */
public class DSLLevelField
{
}
