package com.torvevia.rebean.wi;

/**
 * Represents an image in a document or JspScript
 *
 *
 */
public interface Image extends BinaryView
{
    /**
     * Returns the image name
     *
     * @return The image name
     */
    String getName();

    /**
    * Returns the image content
    *
    * @return The binary data
    */
    byte[] getBinaryContent();

    void setName(String name);
}
