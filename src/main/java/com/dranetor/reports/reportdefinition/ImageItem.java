package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.image.ImageStorage;

public class ImageItem
{
    public String imageName;
    public ImageStorage imageStorage;

    ImageItem(String contentType, int imageItemId, ImageStorage imageStorage, int modifiedImageItemId)
    {
    }

    public ImageItem cloneWithNewStorage(ImageStorage imageStorage)
    {
        // TODO: behaviour
        return null;
    }
}
