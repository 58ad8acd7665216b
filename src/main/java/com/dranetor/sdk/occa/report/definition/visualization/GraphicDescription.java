package com.dranetor.sdk.occa.report.definition.visualization;

public class GraphicDescription
{
}
