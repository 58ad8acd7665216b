/*
 * Lists the seven style properties that an IStyleOverrides set can flag.
 */
package com.dranetor.sdk.occa.report.styles;

public enum StyleOverrideEnum
{
	Underline,
	Bold,
	Italicized,
	FontFace,
	FontSize,
	FontColor,
	BackgroundColor
}
