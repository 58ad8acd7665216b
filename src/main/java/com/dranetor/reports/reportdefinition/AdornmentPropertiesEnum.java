/*
 * Names the border and background formatting properties, such as line styles for each side,
 * colours, fill, corner ellipse and drop shadow, as keys of format properties.
 */
package com.dranetor.reports.reportdefinition;

public enum AdornmentPropertiesEnum implements FormatPropertiesEnum
{
    backColour,
    bottomLineStyle,
    cornerEllipseH,
    cornerEllipseW,
    customizeFlag,
    drawingType,
    dropShadow,
    fillStyle,
    foreColour,
    leftLineStyle,
    lineWidth,
    padContentRect,
    rightLineStyle,
    tightHorizontal,
    topLineStyle;
}
