package com.dranetor.sdk.occa.report.definition.visualization.graphic;

public interface IPropertyState
{
}
