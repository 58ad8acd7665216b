package com.dranetor.reports.dataengine;

/**
 * The group selection metadata of the report engine.
 */
public class GroupSelectionMetadata
{
}
