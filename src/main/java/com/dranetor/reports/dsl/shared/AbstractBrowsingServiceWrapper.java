package com.dranetor.reports.dsl.shared;

/**
 * The abstract browsing service wrapper of the report engine.
 */
public abstract class AbstractBrowsingServiceWrapper
{
}
