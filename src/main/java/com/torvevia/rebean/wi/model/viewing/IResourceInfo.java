package com.torvevia.rebean.wi.model.viewing;

import com.torvevia.rebean.wi.impl.model.viewing.ResourceInfo;
import com.torvevia.sdk.core.model.Instanciable;
import com.google.inject.ImplementedBy;

import java.io.InputStream;

/**
 * For each resource we stock the following:
 * 		- a mime-type
 * 		- a size
 * 		- a name
 * 		- a description 
 * 		- the release mode
 * 		- the stream data to be streamed
 * 
 */

@ImplementedBy(ResourceInfo.class)
public interface IResourceInfo extends Instanciable {

    /**
     * Defines the content type of the resource data. <br/>
     * (mime: HTML, XML, etc.)"
     * 
     * @param contentType
     *            mime type of the resource content
     */
    public void setContentType(String contentType);

    /**
     * Gets the mime type of the resource data.<br/>
     * HTML, XML, etc.
     * 
     * @return Mime type of the resource content
     */
    public String getContentType();

    /**
     * Sets the content size (before doing some treatment on the data stream).
     * 
     * @param contentLength
     *            Size of the content
     */
    public void setContentLength(int contentLength);

    /**
     * Returns the content size (before doing some treatment on the data stream).
     * 
     * @return Size of the content
     */
    public int getContentLength();

    /**
     * Defines the name of the resource.
     * 
     * @param name
     *            name of the resource
     */
    public void setName(String name);

    /**
     * Gets the complete name of the resource.
     * 
     * @return name of the resource
     */
    public String getName();

    /**
     * Defines the description of the resource.
     * 
     * @param description
     *            description of the resource
     */
    public void setDescription(String description);

    /**
     * Gets the description of the Resource.
     * 
     * @return The description of the resource.
     */
    public String getDescription();

    /**
     * Sets the content of the resource.
     * 
     * @param content
     *            content of the resource
     */
    public void setContent(InputStream content);

    /**
     * Gets the content of the resource.
     * 
     * @return InputStream The content of the resource.
     */
    public InputStream getContent();

    /**
     * Gets the release mode of the resource.
     * 
     * @return the release mode of the resource
     */
    public ResourceReleaseMode getReleaseMode();

    /**
     * Sets the release mode of the resource.
     * 
     * @param releaseMode
     *            the release mode of the resource
     */
    public void setReleaseMode(ResourceReleaseMode releaseMode);
}
