/*
 * Maps each request class sent by the frontend to the handler that serves it, through Guice.
 * configure calls bindHandler once per request class. bindHandler stores the handler under
 * IServerRequestHandler with a name equal to the request's class name, so an injector lookup under
 * that name yields the handler. All 25 request classes listed go to CommonRequestHandler, and the
 * module keeps no state of its own.
 */
package com.torvevia.rebean.wi.impl.config;

import com.torvevia.rebean.wi.server.requests.CancelRequest;
import com.torvevia.rebean.wi.server.requests.CategoriesAndDocumentsRequest;
import com.torvevia.rebean.wi.server.requests.CloseDocumentRequest;
import com.torvevia.rebean.wi.server.requests.CreateDocumentExRequest;
import com.torvevia.rebean.wi.server.requests.CreateDocumentRequest;
import com.torvevia.rebean.wi.server.requests.DataSourceListRequest;
import com.torvevia.rebean.wi.server.requests.DocumentInfoRequest;
import com.torvevia.rebean.wi.server.requests.DocumentMapRequest;
import com.torvevia.rebean.wi.server.requests.GetPagesRequest;
import com.torvevia.rebean.wi.server.requests.LoadStateRequest;
import com.torvevia.rebean.wi.server.requests.OpenDocumentRequest;
import com.torvevia.rebean.wi.server.requests.PingRequest;
import com.torvevia.rebean.wi.server.requests.PostMessageRequest;
import com.torvevia.rebean.wi.server.requests.PreloadCacheRequest;
import com.torvevia.rebean.wi.server.requests.SaveToCorporateRequest;
import com.torvevia.rebean.wi.server.requests.SaveToPathRequest;
import com.torvevia.rebean.wi.server.requests.SaveToPersonalRequest;
import com.torvevia.rebean.wi.server.requests.SendDocumentRequest;
import com.torvevia.rebean.wi.server.requests.ServerConfigurationRequest;
import com.torvevia.rebean.wi.server.requests.SetDocumentPropertiesRequest;
import com.torvevia.rebean.wi.server.requests.SetReportDrillModeRequest;
import com.torvevia.rebean.wi.server.requests.SubmitDocumentRequest;
import com.torvevia.rebean.wi.server.requests.UpdateRSRequest;
import com.torvevia.rebean.wi.server.requests.ValidateObjectFormatRequest;
import com.torvevia.rebean.wi.server.requests.ie.ProcessDataProviderCmdsRequest;
import com.torvevia.sdk.core.server.IServerRequest;
import com.torvevia.sdk.core.server.IServerRequestHandler;
import com.torvevia.sdk.core.server.common.CommonRequestHandler;
import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

/**
 * Package-private, so only this package can install it; RebeanConfigurator and
 * RebeanRequestsConfigurator both do.
 */
class RebeanRequestsModule extends AbstractModule 
{
    /**
     * A request class missing from this list has no named binding, so an injector lookup of
     * IServerRequestHandler under its name fails instead of falling back to some default handler;
     * every new request type needs its own line here.
     */
    protected void configure()
    {
        // define the common request handler for each known request from the frontend
        bindHandler( OpenDocumentRequest.class, CommonRequestHandler.class );
        bindHandler( CloseDocumentRequest.class, CommonRequestHandler.class );
        bindHandler( PostMessageRequest.class, CommonRequestHandler.class );
        bindHandler( PingRequest.class, CommonRequestHandler.class );
        bindHandler( CreateDocumentRequest.class, CommonRequestHandler.class );
        bindHandler( CreateDocumentExRequest.class, CommonRequestHandler.class );
        bindHandler( LoadStateRequest.class, CommonRequestHandler.class );
        bindHandler( DataSourceListRequest.class, CommonRequestHandler.class );
        bindHandler( PreloadCacheRequest.class, CommonRequestHandler.class );
        bindHandler( SetDocumentPropertiesRequest.class, CommonRequestHandler.class );
        bindHandler( SaveToCorporateRequest.class, CommonRequestHandler.class );
        bindHandler( SaveToPersonalRequest.class, CommonRequestHandler.class );
        bindHandler( SaveToPathRequest.class, CommonRequestHandler.class );
        bindHandler( SendDocumentRequest.class, CommonRequestHandler.class );
        bindHandler( SetReportDrillModeRequest.class, CommonRequestHandler.class );
        bindHandler( SubmitDocumentRequest.class, CommonRequestHandler.class );
        bindHandler( UpdateRSRequest.class, CommonRequestHandler.class );
        bindHandler( ValidateObjectFormatRequest.class, CommonRequestHandler.class );
        // This request class sits in the ie subpackage, so its binding name contains that
        // subpackage as well.
        bindHandler( ProcessDataProviderCmdsRequest.class, CommonRequestHandler.class );
        bindHandler( CancelRequest.class, CommonRequestHandler.class );
        bindHandler( CategoriesAndDocumentsRequest.class, CommonRequestHandler.class );
        bindHandler( DocumentInfoRequest.class, CommonRequestHandler.class );
        bindHandler( DocumentMapRequest.class, CommonRequestHandler.class );
        bindHandler( GetPagesRequest.class, CommonRequestHandler.class );
        // To give one request a dedicated handler, change only the second argument of its line;
        // the lookup name stays the request's class name, so callers need no change.
        bindHandler( ServerConfigurationRequest.class, CommonRequestHandler.class );
      }

      /**
       * The key is IServerRequestHandler named with the request's fully qualified class name. For
       * example, OpenDocumentRequest gives
       * "com.torvevia.rebean.wi.server.requests.OpenDocumentRequest", so moving or renaming
       * a request class changes the lookup name. No scope is set, so each lookup builds a new
       * handler. Binding one request class to two different handlers fails when the injector is
       * created.
       */
      void bindHandler( Class<? extends IServerRequest> requestType, 
          Class<? extends IServerRequestHandler> handlerType )
      {
          // Guice accepts bind only while configure is running, so bindHandler must be called from
          // configure; a call at any other time throws IllegalStateException.
          bind( IServerRequestHandler.class )
                  .annotatedWith( Names.named( requestType.getName() ))
                  .to( handlerType );
      }
}
