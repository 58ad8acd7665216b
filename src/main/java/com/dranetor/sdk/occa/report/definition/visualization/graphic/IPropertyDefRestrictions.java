package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * Base interface for property def restrictions. 
 */
public interface IPropertyDefRestrictions
{
}
