/*
 * Plain holder for one resource: its name, content stream, MIME type, length, description and
 * release mode. Every setter stores its argument directly, and only setReleaseMode rejects null.
 */
package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.wi.model.viewing.IResourceInfo;
import com.torvevia.rebean.wi.model.viewing.ResourceReleaseMode;
import com.torvevia.sdk.core.contract.Check;

import java.io.InputStream;

/**
 * Default implementation of {@link IResourceInfo}.
 */
public class ResourceInfo implements IResourceInfo
{

	// resource name
	private String resourceName;

	// stream content attribute
	private InputStream streamContent;

	// mime-type attribute
	private String mimeType;

	// content-length attribute
	private int contentLength;

	// resource description attribute
	private String description;

	// release mode
	private ResourceReleaseMode releaseMode = ResourceReleaseMode.AUTO;

	/**
	 * Returns the stream object that was stored, not a copy, so reads through it advance the same
	 * stream for every caller.
	 */
	public final InputStream getContent()
	{
		return this.streamContent;
	}

	/**
	 * Stays 0 until setContentLength is called, and negative values are not rejected.
	 */
	public int getContentLength()
	{
		return this.contentLength;
	}

	public final String getContentType()
	{
		return this.mimeType;
	}

	public final String getDescription()
	{
		return this.description;
	}

	public final String getName()
	{
		return this.resourceName;
	}

	public void setContent(InputStream resourceContent)
	{
		this.streamContent = resourceContent;
	}

	public void setContentLength(int contentLength)
	{
		this.contentLength = contentLength;
	}

	public void setContentType(String contentType)
	{
		this.mimeType = contentType;

	}

	public void setDescription(String resourceDescription)
	{
		this.description = resourceDescription;
	}

	public void setName(String resourceName)
	{
		this.resourceName = resourceName;
	}

	/**
	 * Defaults to AUTO when setReleaseMode is never called.
	 */
	public ResourceReleaseMode getReleaseMode()
	{
		return releaseMode;

	}

	public void setReleaseMode(ResourceReleaseMode releaseMode)
	{
		// Unlike the other setters, this one rejects null, so getReleaseMode never returns null.
		Check.isNotNull(releaseMode, "releaseMode");
		this.releaseMode = releaseMode;
	}

}
