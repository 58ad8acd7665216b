package com.dranetor.sdk.occa.report.definition;

/**
 * A resource that supplies an image key for client display. FieldObject returns field.gif.
 */
public interface ITranslatableResource
{
   /**
    * This just provides a String information that can be used by the client
    * for the visual presentation of the resource.
    *
    * @return the image key
    */
    String getImageKey();

}
