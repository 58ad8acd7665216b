package com.torvevia.rebean.wi.impl.model;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Gives stream and random access to a temporary storage container.
 */
public interface ITemporaryStorage {
	
	/**
	 * All three accessors declare FileNotFoundException, so callers must handle a store that
	 * cannot be opened.
	 */
	InputStream getInputStream() throws FileNotFoundException;
	
	OutputStream getOutputStream() throws FileNotFoundException;
	
	RandomAccessFile getRandomAccessFile() throws FileNotFoundException;

}
