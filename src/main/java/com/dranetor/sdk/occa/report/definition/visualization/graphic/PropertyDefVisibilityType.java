package com.dranetor.sdk.occa.report.definition.visualization.graphic;

public class PropertyDefVisibilityType
{
}
