/*
 * Adds a resource to a document. addResource copies the content type, length, name, description
 * and stream into a new IResourceInfo created through Core. It then passes that object, together
 * with the context and document fixed at construction, to IResourceManagerService and returns the
 * token the service produces.
 */
package com.torvevia.rebean.wi.internal;

import com.torvevia.rebean.wi.ResourceManager;
import com.torvevia.rebean.wi.exception.InvalidResourceStreamException;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IResourceInfo;
import com.torvevia.rebean.wi.services.IResourceManagerService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;

import java.io.InputStream;

public class WIResourceManager  implements  ResourceManager {
  private final IContext ctx;
  private final IDocumentInstance doc;

  /**
   * Keeps both references as given, without null checks; every addResource call uses them.
   */
  public WIResourceManager(final IContext ctx, final IDocumentInstance doc) {
    this.ctx = ctx;
    this.doc = doc;
  }

  public  final  String addResource(final String contentType,
                                    final int contentLength,
                                    final String resourceName,
                                    final String resourceDescription,
                                    final InputStream resourceContent) {
    IResourceInfo resourceInfo = Core.create(IResourceInfo.class);
    resourceInfo.setContentType(contentType);
    resourceInfo.setContentLength(contentLength);
    resourceInfo.setName(resourceName);
    resourceInfo.setDescription(resourceDescription);
    resourceInfo.setContent(resourceContent);

    // The service is looked up on each call rather than held in a field.
    IResourceManagerService resService = Core.getService(IResourceManagerService.class);

    String resourceToken;
    try {
      resourceToken = resService.addResource(this.ctx, this.doc, resourceInfo);
    } catch (InvalidResourceStreamException e) {
      throw new IllegalArgumentException(e);
    }
    return resourceToken;
  }
}
