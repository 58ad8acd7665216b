package com.torvevia.rebean.wi.model.viewing;

/**
 * Holds the unique IDs for the properties on the IResourceInfo
 */
public interface ResourceInfoType {
	/** The ID of the resource content type */
	public final static String CONTENT_TYPE = "mime";

	/** The ID of the resource content length */
	public final static String CONTENT_LENGTH = "size";

	/** The ID of the name */
	public final static String NAME = "name";

	/** The ID of the description */
	public final static String DESCRIPTION = "description";

	/** The ID of the resource release mode */
	public final static String RELEASE_MODE = "releasemode";
	
	/**
	 * The ID of the resource MD5 hashcode. This id is used to identify this
	 * resource across sessions, therefore allow a client (WebI client) to do
	 * caching the resource.
	 */
	public final static String MD5_HASHCODE = "md5hashcode";
}
