package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IResourceInfo;
import com.torvevia.sdk.core.context.IContext;

import java.util.Map;
import java.util.Properties;

/**
 * API for managing external resources such as Image and HTTP content that can be displayed within the report.
 * 
 */
public interface IResourceManagerService extends IRebeanService {

    /**
     * Request the ResourceManager to add a new resource
     * 
     * @param context
     * @param documentInstance
     * @param resourceInfo     The IResourceInfo indicating the type and data of the resource to be added.  
     *                         Note that the type of information held in the IResourceInfo is dependent on its epxected type,
     *                         i.e. it is possible to have a call to add an externally referenced Image with a null 
     *                         InputStream, if the URL is specified.
     * @return A String identifying the newly added resource, suitable for use in a reference to e.g. "ImageProvider:<the resource id>"
     */
    String addResource(IContext context, IDocumentInstance docInstance, IResourceInfo resourceInfo);

    /**
     * Request the ResourceManager for a list of available resources
     * 
     * @param context
     * @param documentInstance
     * @return a map comprised of the resource identifier and a dictionary of properties that describe the resource being managed
     *         (Resource properties are often type specific)
     */
    Map<String, Properties> getResourceList(IContext context, IDocumentInstance docInstance);

    /**
     * Requests the updating of the specified resource with the data supplied in the IResourceInfo
     * 
     * @param context
     * @param documentInstance
     * @param resourceId       the resource identification string
     * @param resourceInfo     an IResourceInfo containing the resource's new information.  This can include an updated image data stream
     *                         or a revised URL
     */
    void updateResource(IContext context, IDocumentInstance docInstance, String resourceId, IResourceInfo resourceInfo);
}
