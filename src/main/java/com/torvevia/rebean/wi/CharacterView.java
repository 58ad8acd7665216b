package com.torvevia.rebean.wi;

import java.io.InputStream;

/**
 * Base for text exports such as CSVView. The same export is offered as a String or as a stream.
 */
public interface CharacterView
{
	/**
	 * Returns The exported file as a String.
	 * @return The exported file as a String.
	 */
	String getContent();

	/**
	 * Returns The exported file as a stream.
	 * NOTE: Important to close the stream when reading is finished since
	 * some native resources may be attached to it.
	 * @return The exported file as a stream.
	 */
	InputStream getStream();

	/**
	 * Returns The encoding following the char set that has been previously set (optional).
	 * @return The encoding following the char set that has been previously set (optional).
	 */
	String getEncoding();
}
