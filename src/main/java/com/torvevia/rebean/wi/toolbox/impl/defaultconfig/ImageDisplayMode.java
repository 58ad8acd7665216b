package com.torvevia.rebean.wi.toolbox.impl.defaultconfig;

/**
 * The image display mode.
 */
public enum ImageDisplayMode
{
	/** Displays the image normally. */
	NORMAL,

	/** Fills the whole area with the image, possibly distorting it. */
	STRETCH,

	/** Tiles the image in both directions. */
	TILE,

	/** Tiles the image horizontally. */
	HORIZONTAL_TILE,

	/** Tiles the image vertically. */
	VERTICAL_TILE
}
