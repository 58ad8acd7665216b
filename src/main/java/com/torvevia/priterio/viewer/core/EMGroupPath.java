package com.torvevia.priterio.viewer.core;

import java.io.IOException;

/**
 * <code>EMGroupPath</code> is used for initializing the group path and name
 * requested for the page or document.
 */

public class EMGroupPath extends EM_Object {

	/**
	 * groupPath stays null until init or the two-argument constructor sets it, while groupName
	 * defaults to "".
	 */
	private int[] groupPath;
	private String groupName="";

	/**
	 * Constructs an empty group path.
	 */
	public EMGroupPath() {
	}


	public EMGroupPath(int[] groupPath_, String groupName_) {
		groupPath = groupPath_;
		groupName = groupName_;
	}

	/**
	 * Initializes the object and its progeny from the given <code>TSLVRecord</code> object.
	 * @param record A <code>TSLVRecord</code> to read from.
	 * @param message A <code>ServerMessage</code> being initialized.
	 * @return True if the object and its progeny were initialized; false if data
	 *         was corrupted.
	 */
	public boolean init(TSLVRecord record, ServerMessage message) {
		try {
			// The element count is a compressed short and each element a compressed int. For
			// example, a count of 3 is followed by three path values and then the name.
			int pathSize;

			// Read number of path elements:
			pathSize = record.readCompressedShort();
			// Allocate an array to hold the path:
			groupPath = new int[pathSize];

			// Loop to parse path elements and build "groupPath" field:
			for (int i = 0; i < pathSize; i++) {
				// If the stream ends partway through the path, the IOException leaves groupPath
				// partly filled and the message unchanged.
				groupPath[i] = record.readCompressedInt();
			}

			// Read group name:
			groupName = record.readUTF8String();
		} catch (IOException e) {
			return false;
		}
		return init(message);
	}

	/**
	 * Adds the group path and name to the given <code>ServerMessage</code> object.
	 * @param message A <code>ServerMessage</code> being initialized.
	 * @return Always true.
	 */
	public boolean init(ServerMessage message) {
		// Add group path and name to the current viewing information.
		message.setGroupPath(groupPath);
		message.setGroupName(groupName);
		return true;
	}

}
