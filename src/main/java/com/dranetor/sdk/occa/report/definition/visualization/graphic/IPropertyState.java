package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * A state of a property definition, identified by its ID.
 */
public interface IPropertyState
{
    String getId();
}
