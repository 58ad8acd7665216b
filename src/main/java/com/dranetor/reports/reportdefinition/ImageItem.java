package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.image.ImageStorage;

/**
 * One image of a graphic object: its content type, its IDs, and the storage that holds its data.
 */
public class ImageItem
{
    public String imageName;
    public ImageStorage imageStorage;
    final String contentType;
    final int imageItemId;
    final int modifiedImageItemId;

    ImageItem(String contentType, int imageItemId, ImageStorage imageStorage, int modifiedImageItemId)
    {
        this.contentType = contentType;
        this.imageItemId = imageItemId;
        this.imageStorage = imageStorage;
        this.modifiedImageItemId = modifiedImageItemId;
    }

    /**
     * The same image kept in another storage.
     */
    public ImageItem cloneWithNewStorage(ImageStorage imageStorage)
    {
        ImageItem clone = new ImageItem(this.contentType, this.imageItemId, imageStorage, this.modifiedImageItemId);
        clone.imageName = this.imageName;
        return clone;
    }
}
