package com.businessobjects12.lov;

/**
 * The list-of-values data sources of a prompt registry.
 */
public interface ILOVDataSources
{
}
