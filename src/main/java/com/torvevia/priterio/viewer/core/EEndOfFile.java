package com.torvevia.priterio.viewer.core;

/**
 * <code>EEndOfFile</code> is used for signifying that an object was not able
 * to read from the TSLVReader because the stream reached the end of the file.
 */

class EEndOfFile extends E_Object {
}
