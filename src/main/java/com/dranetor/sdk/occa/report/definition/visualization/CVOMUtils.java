package com.dranetor.sdk.occa.report.definition.visualization;

import java.awt.Color;

public class CVOMUtils
{
}
