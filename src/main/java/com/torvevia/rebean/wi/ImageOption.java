/*
 * Accessor pairs for three string settings: an image callback, an image name holder and a storage
 * token holder.
 */
package com.torvevia.rebean.wi;

public interface ImageOption
{
    String getImageCallback();

    void setImageCallback(String imageCallback);

    String getImageNameHolder();

    void setImageNameHolder(String imageNameHolder);

    String getStorageTokenHolder();

    void setStorageTokenHolder(String storageTokenHolder);
}
