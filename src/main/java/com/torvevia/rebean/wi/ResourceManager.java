package com.torvevia.rebean.wi;

import java.io.InputStream;

/**
 * Used within the ReportEngine to manage and store resources that are required by BlockReportElements resources.
 *
 */
public interface ResourceManager
{
   /**
    * Add a new resource to the InputStore and returns its identifier.
    * If strResourcePath is not null, the method checks whether this path does not correspond to a physical folder in the system; if not, strResourceName is appended to it and the result is used as the resourcePath.<br>If name is null and strResourcePath is the full path to a file, then the file name part of strResourcePath is used as the name. Otherwise, the name must be explicitly set.<br>Name, mimeType and TypeResource can be null.
    * @param strResourceName the name of the file
    * @param resourceType the resource type
    * @param strMimeType the resource MIME type
    * @param strResourcePath the resource path
    * @param input the resource input stream
    *
    * @return the file name that has been set
    */
   java.lang.String addResource(java.lang.String strResourceName, int resourceType, java.lang.String strMimeType, java.lang.String strResourcePath, InputStream input);
}
