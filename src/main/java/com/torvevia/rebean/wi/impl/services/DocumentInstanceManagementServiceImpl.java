/*
 * Manages the lifecycle of server-backed document instances: creating, opening from a repository
 * id or a local path, saving, persisting and restoring through storage tokens, keep-alive, cancel
 * and close. Each open or create builds a server from options filtered by extractServerOptions and
 * wraps its ServerKey in a DocumentInstance. It then sends a request, parses the output with a
 * callback bound to that instance and hands the responses to the loading service before attaching
 * a DocumentInstanceServerListener. Storage tokens hold a lightweight DocumentInstance carrying
 * the server's last persistent token, which LoadStateRequest replays on restore. The instance's
 * server-state-changed flag is reset after opening, token generation and restore, and failures
 * inside the open and create sequences close the half-built document.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.common.exception.UnsupportedFeatureException;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.util.UnmodifiableProperties;
import com.torvevia.rebean.internal.xml.IXmlWriteable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlUtilities;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.exception.ConfigurationExceptions;
import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.engine.DocumentPropertiesHelper;
import com.torvevia.rebean.wi.impl.engine.ReportEngineContext;
import com.torvevia.rebean.wi.impl.model.viewing.NavigationState;
import com.torvevia.rebean.wi.impl.model.viewing.ReportNavigationState;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpec;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecLoadingService;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecSynchronisationServiceImpl;
import com.torvevia.rebean.wi.impl.xml.parser.InitInstanceParser;
import com.torvevia.rebean.wi.impl.xml.parser.InitInstanceResponse;
import com.torvevia.rebean.wi.impl.xml.parser.OutputParser;
import com.torvevia.rebean.wi.impl.xml.parser.OutputResponse;
import com.torvevia.rebean.wi.impl.xml.parser.SaveDocumentParser;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;
import com.torvevia.rebean.wi.model.viewing.INavigationState;
import com.torvevia.rebean.wi.model.viewing.ReportEnginePaginationMode;
import com.torvevia.rebean.wi.server.requests.CancelMode;
import com.torvevia.rebean.wi.server.requests.CancelRequest;
import com.torvevia.rebean.wi.server.requests.CreateDocumentRequest;
import com.torvevia.rebean.wi.server.requests.LoadStateRequest;
import com.torvevia.rebean.wi.server.requests.OpenDocumentRequest;
import com.torvevia.rebean.wi.server.requests.PingRequest;
import com.torvevia.rebean.wi.server.requests.SaveToCorporateRequest;
import com.torvevia.rebean.wi.server.requests.SaveToPathRequest;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.server.IServerService;
import com.torvevia.sdk.core.server.ServerKey;
import com.torvevia.sdk.core.server.common.StateMode;
import com.torvevia.sdk.core.server.common.storage.IStorageManagerService;
import com.torvevia.sdk.core.server.common.storage.StorageException;
import com.google.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Holds no per-document state of its own: every method works on the DocumentInstance passed in and
 * on the server reached through its ServerKey.
 */
public class DocumentInstanceManagementServiceImpl extends AbstractRebeanService implements IDocumentInstanceManagementService
{

    private static final ILogger LOGGER = LoggerFactory.getLogger(DocumentInstanceManagementServiceImpl.class);

    /**
     * Filled by Guice field injection; loadResponses uses it to hydrate a document from parsed
     * output responses.
     */
    @Inject
    private final IDocumentLoadingService loadingService = null;

    /**
     * Brings the document in line with its server before getStorageToken reads the server token
     * and persists the instance.
     */
    @Inject
    private final ReportSpecSynchronisationServiceImpl synchroService = null;

    /**
     * Creates and destroys the per-document servers; each created server is asked for its
     * ServerKey under the server.key context value.
     */
    @Inject
    private final IServerService serverService = null;

    /**
     * Persists and retrieves lightweight DocumentInstance objects by token, lists tokens by
     * ServerKey, and is purged by closeDocument.
     */
    @Inject
    private final IStorageManagerService storageService = null;

    /**
     * Keys computed by getInternalProperties: index 0 holds the semicolon-separated ids of reports
     * in page mode, index 1 the selected report id. The code addresses them by index, so their
     * order must stay as is, and saveDocumentToPath drops caller-supplied values for these keys so
     * the computed ones win.
     */
    private static final String[] INTERNAL_PROPERTIES = new String[] { "ReportsInPageMode", "reportselected" };

    @Override
    public IDocumentInstance newDocument(IContext context)
    {
        // A null options map makes extractServerOptions return an empty map and leaves the reading
        // direction at LTR.
        return internalNewDocument(context, null);
    }

    @Override
    public IDocumentInstance newDocument(IContext context, Map<String, String> options)
    {
        // The options map may be changed: extractServerOptions removes every key starting with
        // WebiParam or Client from it.
        return internalNewDocument(context, options);
    }

    @Override
    public DocumentInstance openDocument(IContext context, int documentid)
    {
        // With null options the server options end up holding only the DocumentId added by
        // createServerCallerReader.
        return this.openDocument(context, documentid, null);
    }

    @Override
    public IDocumentInstance openLocalDocument(IContext context, String documentPath)
    {
        return openLocalDocument(context, documentPath, null);
    }

    @Override
    public DocumentInstance openDocument(IContext context, int documentid, Map<String, String> options)
    {

        // Repository ids must be positive; createServerCallerReader also adds DocumentId only for
        // positive ids, which is why internalNewDocument passes -1.
        Check.isTrue(documentid > 0, "documentid");

        // Declared outside the try so the catch blocks can close whatever was built; if the
        // failure comes before assignment, doc is null and closeDocument returns at once.
        DocumentInstance doc = null;
        try
        {
            // Create server
            Map<String, Object> serverOptions = this.extractServerOptions(options);
            // Only the literal true, in any case, is copied, and it is copied as the string true;
            // the key has neither prefix, so it also stays in options and reaches
            // OpenDocumentRequest.
            if (options != null && Boolean.toString(true).equalsIgnoreCase(options.get("OpenForScheduling"))) {
                serverOptions.put("OpenForScheduling", Boolean.toString(true));
            }
            // Creating the server this way also parses its init response into a format manager on
            // the report engine context.
            IServer server = this.createServerCallerReader(context, documentid, serverOptions);
            ServerKey serverKey = (ServerKey) server.getServerContext().getValue("server.key");
            doc = this.newDocInstance(context, serverKey);

            List<OutputResponse> responses = null;

            // Set document instance in payload parser callback for command
            // securing

            try
            {
                // doc must exist before the request is sent, because the loading callback given to
                // the parser binds the parsed secured commands to it.
                XmlReader reader = this.sendRequest(server, new OpenDocumentRequest(documentid, options));
                OutputParser parser = new OutputParser(reader);
                responses = parser.parseOutputsSecureCommands(new DocumentInstanceLoadingCallBack(context, doc));
            }
            catch (XmlException e)
            {
                // An unreadable response is rethrown as InvalidServerResponseException wrapping
                // the XmlException.
                throw ExceptionBuilder.make(CommunicationException.InvalidServerResponseException.class, e);
            }

            // Call LoadingService to hydrate document instance
            this.loadResponses(context, doc, responses);

            // Set up two-way communication for changing the state of document
            // instance
            server.getServerContext().addServerListener(new DocumentInstanceServerListener(doc));
            doc.setServerStateChanged(false); /*
                                              * set state change indicator so
                                              * that hasServerStateChangedSinceLastTokenGeneration
                                              * returns false after this
                                              * document was returned from
                                              * openDocument
                                              */

        }
        catch (RuntimeException e)
        {
            // Close server and free resources if there is any exception
            this.closeDocument(context, doc);
            // Runtime failures are rethrown unchanged once the document and its server are closed.
            throw e;
        }
        catch (Error e)
        {
            // Close server and free resources if there is any exception
            this.closeDocument(context, doc);
            // Errors are not propagated as Error: after cleanup they are wrapped in an
            // AssertException.
            throw ExceptionBuilder.make(AssertException.class, e);
        }

        return doc;
    }

    @Override
    public IDocumentInstance openLocalDocument(IContext context, String documentPath, Map<String, String> options)
    {
        Check.isNotNull(context, "context");
        Check.isNotEmpty(documentPath, "documentPath");

        ReportEngineContext reCtx = this.getContext(context);
        // Local paths are supported only when the report engine context allows local operations;
        // otherwise the call fails before any server is created.
        if (!reCtx.isSupportLocalOperations())
        {
            throw ExceptionBuilder.make(UnsupportedFeatureException.class);
        }
        Map<String, Object> serverOptions = this.extractServerOptions(options);

        // Unlike openDocument, the server is created without an init handler and without a
        // DocumentId option; it is created before the try block, so only failures after doc exists
        // reach the cleanup below.
        IServer server = this.serverService.createServer(context, serverOptions);
        ServerKey serverKey = (ServerKey) server.getServerContext().getValue("server.key");
        DocumentInstance doc = this.newDocInstance(context, serverKey);

        try
        {

            // Sends OpenDocumentRequest with the path and parses it with the same secure-command
            // callback that openDocument uses.
            List<OutputResponse> responses = this.internalOpenLocalDocument(context, server, documentPath, options, doc);

            this.loadResponses(context, doc, responses);

            server.getServerContext().addServerListener(new DocumentInstanceServerListener(doc));
            doc.setServerStateChanged(false); /*
                                              * set state change indicator so
                                              * that hasServerStateChangedSinceLastTokenGeneration
                                              * returns false after this
                                              * document was returned from
                                              * openLocalDocument
                                              */
        }
        catch (RuntimeException e)
        {
            // Close server and free resources if there is any exception
            this.closeDocument(context, doc);
            throw e;
        }
        catch (Error e)
        {
            // Close server and free resources if there is any exception
            this.closeDocument(context, doc);
            throw ExceptionBuilder.make(AssertException.class, e);
        }

        return doc;
    }

    @Override
    public void closeDocument(IContext context, IDocumentInstance document)
    {
        // Accepting null as a no-op is what lets the open and create catch blocks call this before
        // doc is built.
        if (document == null)
        {
            // Nothing to close
            return;
        }
        DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
        // The isClosed guard makes repeated closes do nothing: only the first call tags the close
        // reason, destroys the server, purges storage and marks the instance closed.
        if (!doc.isClosed())
        {
            this.getServer(context, document).getServerContext().setValue("close.reason", "user"); // mark the close reason as 'user'
            // Server is destroyed first, before removing the storage token
            this.serverService.destroyServer(context, doc.getServerKey());
            // Purges what storage holds under this document's ServerKey, the same key
            // getAllStorageTokens lists by.
            this.storageService.purge(context, doc.getServerKey());
            doc.setClosed();
        }
    }

    @Override
    public String getStorageToken(IContext context, IDocumentInstance document)
    {
        DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
        String token = null;
        try
        {
            // Runs before the server token is read and the instance persisted, so anything it
            // changes on the document is part of what is stored. The server token comes from the
            // ITechnicalResponse.lastpersistent.server.token context value, and persistObject
            // returns the new token keyed by the document's ServerKey.
            this.synchroService.synchronize(context, document);

            // set serverToken in lightweight object
            doc.setServerToken((String) this.getServer(context, document).getServerContext().getValue(
                    "ITechnicalResponse.lastpersistent.server.token"));

            // persist new lightweight object
            token = this.storageService.persistObject(context, doc.getServerKey(), document);

        }
        catch (StorageException is)
        {
            // Only StorageException is translated, into StorageWriteException; any failure here or
            // earlier in the try leaves the changed flag as it was, because the reset below is
            // never reached.
            throw ExceptionBuilder.make(ConfigurationExceptions.StorageWriteException.class, is);
        }
        if (LOGGER.isEnabled(Level.INFO))
        {
            LOGGER.log(Level.INFO, "Saved document state with new token: '" + token + "'.");
        }

        doc.setServerStateChanged(false); /*
                                          * set state change indicator so that
                                          * hasServerStateChangedSinceLastTokenGeneration
                                          * returns false after a new storage
                                          * token was generated
                                          */
        return token;
    }

    @Override
    public DocumentInstance getDocumentFromStorageToken(IContext context, String token)
    {
        // Retrieval failures surface as StorageReadException from the catch below, after the token
        // is logged.
        Check.isNotNull(token, "token");

        DocumentInstance document = null;
        try
        {
            // retrieve light weight object from storage.
            document = (DocumentInstance) this.storageService.retrieveObject(context, token);
        }
        catch (StorageException ie)
        {
            if (LOGGER.isEnabled(Level.ERROR))
            {
                LOGGER.log(Level.ERROR, "getDocumentFromStorageToken Fail (ISE Exception) with token:" + token);
            }
            throw ExceptionBuilder.make(ConfigurationExceptions.StorageReadException.class, ie);
        }

        // restore server state
        IServer server = this.getServer(context, document);
        // Replays the server token that getStorageToken saved in the instance, on the server found
        // through the instance's ServerKey.
        this.sendRequest(server, new LoadStateRequest(document.getServerToken()));

        // after the server state has been successfully restored, restore the
        // report spec cache
        ReportSpec rs = document.getReportSpec();
        // Lean report specs and a null report spec skip cache restoration.
        if (rs != null && !rs.isLean())
        {
            Core.getService(ReportSpecLoadingService.class).restoreCache(context, document);
        }

        // As after an open, a listener is attached to the retrieved instance before its changed
        // flag is reset.
        server.getServerContext().addServerListener(new DocumentInstanceServerListener(document));
        document.setServerStateChanged(false); /*
                                               * set state change indicator so
                                               * that
                                               * hasServerStateChangedSinceLastTokenGeneration
                                               * returns false after this
                                               * document was returned from
                                               * storage token
                                               */
        return document;
    }

    @Override
    public void restoreDocumentFromStorageToken(IContext context, IDocumentInstance document, String token)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");
        Check.isNotNull(token, "token");

        // non null as checked above
        DocumentInstance documentToUpdate = Check.isInstanceOf(document, DocumentInstance.class, "document");

        DocumentInstance restoredDocument = null;
        try
        {
            // retrieve light weight object from storage.
            restoredDocument = (DocumentInstance) this.storageService.retrieveObject(context, token);
        }
        catch (StorageException ie)
        {
            if (LOGGER.isEnabled(Level.ERROR))
            {
                LOGGER.log(Level.ERROR, "getDocumentFromStorageToken Fail (ISE Exception) with token:" + token);
            }
            throw ExceptionBuilder.make(ConfigurationExceptions.StorageReadException.class, ie);
        }

        // get server associated to the restored document
        IServer srv = this.getServer(context, restoredDocument);

        // restore server state from the stored server token
        this.sendRequest(srv, new LoadStateRequest(restoredDocument.getServerToken()));

        // copy the restored data to the document
        documentToUpdate.updateFrom(restoredDocument);

        // after the server state has been successfully restored, restore the
        // report spec cache
        ReportSpec rs = documentToUpdate.getReportSpec();
        // Checks the report spec that documentToUpdate holds after updateFrom, not the one it had
        // before.
        if (rs != null && !rs.isLean())
        {
            Core.getService(ReportSpecLoadingService.class).restoreCache(context, documentToUpdate);
        }
        documentToUpdate.setServerStateChanged(false); /*
                                                       * set state change
                                                       * indicator so that
                                                       * hasServerStateChangedSinceLastTokenGeneration
                                                       * returns false after
                                                       * this document was
                                                       * reset from storage
                                                       * token
                                                       */
    }

    @Override
    public boolean hasServerStateChangedSinceLastTokenGeneration(IContext context, IDocumentInstance document)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");
        DocumentInstance docInstance = Check.isInstanceOf(document, DocumentInstance.class, "document");
        // Reads the per-instance flag that the opens, the restores and getStorageToken reset to
        // false.
        return docInstance.hasServerStateChanged();
    }

    @Override
    public void saveDocument(IContext context, IDocumentInstance document)
    {
        DocumentInstance actualDocument = Check.isInstanceOf(document, DocumentInstance.class, "document");
        // A null name leaves the name property out, so only the computed navigation entries, if
        // any, are sent.
        Properties properties = getInternalProperties(actualDocument, null);

        // Empty strings are sent for categories, groups, domain and preloaded outputs, with
        // overwrite false.
        this.internalSaveDocumentToCorporate(context, actualDocument, writeDocumentProperties(properties, null, null), "", "", "", "", false);

    }

    @Override
    public void saveDocument(IContext context, IDocumentInstance document, final int foldId, String name, final List<Integer> categories,
            final List<Integer> personalCategories, boolean overwrite)
    {
        DocumentInstance actualDocument = Check.isInstanceOfOrNull(document, DocumentInstance.class, "document");
        // A non-empty name is sent as the name document property alongside the navigation entries.
        final Properties properties = getInternalProperties(actualDocument, name);

        String documentProperties = (writeDocumentProperties(properties, null, null));
        // Only a null name combined with foldId -1 takes the short path, and overwrite is then
        // ignored; a name with foldId -1 still builds REPOSAVEINFO with PARENT UID -1.
        if (name == null && foldId == -1)
        {
            this.internalSaveDocumentToCorporate(context, actualDocument, documentProperties, "", "", "", "", false);
        }
        else
        {
            // Builds the repository placement XML: for example foldId 12 with categories [3, 4]
            // and no personal categories gives REPOSAVEINFO holding PARENT UID 12 and then
            // CATEGORY elements with UID 3 and 4, in list order.
            IXmlWriteable repositoryInfo = new IXmlWriteable()
            {
                @Override
                public void writeXml(XmlWriter writer) throws XmlException
                {
                    writer.startElement("REPOSAVEINFO");
                    writer.startElement("PARENT");
                    writer.attribute("UID", String.valueOf(foldId));
                    writer.endElement("PARENT");
                    // A null list and an empty list both write no CATEGORY elements; the same
                    // holds for personal categories below.
                    if (categories != null)
                    {
                        Iterator<Integer> iterator = categories.iterator();
                        while (iterator.hasNext())
                        {
                            writer.startElement("CATEGORY");
                            writer.attribute("UID", iterator.next().toString());
                            writer.endElement("CATEGORY");
                        }
                    }
                    if (personalCategories != null)
                    {
                        Iterator<Integer> iterator = personalCategories.iterator();
                        while (iterator.hasNext())
                        {
                            writer.startElement("PERSONALCATEGORY");
                            writer.attribute("UID", iterator.next().toString());
                            writer.endElement("PERSONALCATEGORY");
                        }
                    }
                    writer.endElement("REPOSAVEINFO");
                }
            };
            // The placement XML travels in the categories argument of SaveToCorporateRequest,
            // while groups, domain and preloaded outputs stay empty.
            this.internalSaveDocumentToCorporate(context, actualDocument, documentProperties, XmlUtilities.toString(repositoryInfo), "", "", "",
                    overwrite);
        }

    }

    @Override
    public void saveDocumentToPath(IContext context, IDocumentInstance document, String destinationFolderPath, Properties documentProperties,
            Properties securityProperties)
    {
        Check.isNotNull(context, "context");
        DocumentInstance actualDocument = Check.isInstanceOf(document, DocumentInstance.class, "document");
        Check.isNotNull(destinationFolderPath, "destinationFolderPath");
        Check.isNotEmpty(destinationFolderPath, "destinationFolderPath");

        // Saving to a path needs the same local-operations support as openLocalDocument and fails
        // before any request is sent otherwise.
        ReportEngineContext reCtx = this.getContext(context);
        if (!reCtx.isSupportLocalOperations())
        {
            throw ExceptionBuilder.make(UnsupportedFeatureException.class);
        }

        // properties collects what is sent as DOCUMENTPROPERTY, options collects what is sent as
        // DOCUMENTOPTION with the value as its ACTIVE flag; the computed internal entries and the
        // name go into properties first.
        Properties properties = new Properties();
        Properties options = new Properties();

        // copy internal properties in documentProperties
        properties.putAll(getInternalProperties(actualDocument, documentProperties.getProperty("name")));

        // Each caller key goes to one place: document options first, otherwise properties unless
        // it is internal or name. documentProperties must be non-null, since getProperty was
        // already called on it, and its keys must be Strings because of the cast. Example:
        // {name=Q1, author=x, reportselected=R9} sends author plus the computed internal values as
        // properties, with Q1 coming in through getInternalProperties.
        for (Map.Entry<Object, Object> entry : documentProperties.entrySet())
        {
            String key = (String) entry.getKey();
            if (DocumentPropertiesHelper.isDocumentOption(key))
            {
                options.put(key, entry.getValue());
                continue;
            }
            boolean isInternal = false;
            // Exact, case-sensitive match against the two internal keys.
            for (String propertyName : DocumentInstanceManagementServiceImpl.INTERNAL_PROPERTIES)
            {
                if (propertyName.equals(key))
                {
                    isInternal = true;
                    break;
                }
            }
            // properties to send to server are all documentProperties except internal properties
            // and the name property since that one is passed by argument
            if (!isInternal && !key.equals("name"))
            {
                properties.put(key, entry.getValue());
            }
        }

        // send save request to the server
        this.sendRequest(this.getServer(context, document), new SaveToPathRequest(destinationFolderPath, writeDocumentProperties(properties,
                options, securityProperties)));

        // Update document security properties with the given ones
        if (securityProperties != null)
        {
            // The document's security properties are replaced only after the request has returned,
            // and only when some were given.
            actualDocument.setSecurityProperties(securityProperties);
        }
    }

    /**
     * Without a navigation state the result holds at most the name; with one it also carries the
     * page-mode list and, when set, the selected report.
     */
    private static final Properties getInternalProperties(DocumentInstance document, String name)
    {
        Properties properties = new Properties();

        // name is only set when not empty
        if (!Strings.isEmpty(name))
        {
            properties.put("name", name);
        }

        INavigationState navigationState = document.getNavigationState();
        if (null != navigationState)
        {
            assert (navigationState instanceof NavigationState);
            Map<String, ReportNavigationState> reportsNavState = ((NavigationState) navigationState).getReports();
            StringBuilder reportsInPageMode = new StringBuilder();
            // handleReports in page mode
            for (Iterator<Map.Entry<String, ReportNavigationState>> it = reportsNavState.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry<String, ReportNavigationState> entry = it.next();
                ReportNavigationState reportNavState = entry.getValue();
                // Null entries and reports in any other pagination mode are left out of the list.
                if (null != reportNavState && ReportEnginePaginationMode.PAGE == reportNavState.getPaginationMode())
                {
                    // The separator goes before every id but the first, so R1 and then R3 give
                    // R1;R3; the order follows the map's iteration order.
                    if (0 < reportsInPageMode.length())
                    {
                        reportsInPageMode.append(';');
                    }
                    reportsInPageMode.append(entry.getKey());
                }
            }
            // Written even when empty, so a document with no report in page mode still sends an
            // empty ReportsInPageMode value.
            properties.put(DocumentInstanceManagementServiceImpl.INTERNAL_PROPERTIES[0], reportsInPageMode.toString());

            // handleCurrentReport
            String selectedReportID = navigationState.getSelectedReportID();
            // The selected report is sent only when its id is non-empty.
            if (0 < selectedReportID.length())
            {
                properties.put(DocumentInstanceManagementServiceImpl.INTERNAL_PROPERTIES[1], selectedReportID);
            }
        }
        return properties;
    }

    /**
     * Each of the three sets is optional and a null set writes nothing. Example: properties
     * {author=x}, options {Refresh=true}, security null gives DOCUMENTPROPERTIES holding
     * DOCUMENTPROPERTY NAME author with text x, then DOCUMENTOPTION NAME Refresh ACTIVE true.
     */
    private static final String writeDocumentProperties(Properties properties, Properties options, Properties security)
    {
        IXmlWriteable xmlProperties = new IXmlWriteable()
        {

            @Override
            public void writeXml(XmlWriter writer) throws XmlException
            {
                writer.startElement("DOCUMENTPROPERTIES");
                if (properties != null)
                {
                    // properties
                    for (Map.Entry<Object, Object> entry : properties.entrySet())
                    {
                        writer.startElement("DOCUMENTPROPERTY");
                        writer.attribute("NAME", entry.getKey().toString());
                        // Property values become element text, while option and security values
                        // become attributes.
                        writer.text(entry.getValue().toString());
                        writer.endElement("DOCUMENTPROPERTY");
                    }
                }
                if (options != null)
                {
                    // options
                    for (Map.Entry<Object, Object> entry : options.entrySet())
                    {
                        writer.startElement("DOCUMENTOPTION");
                        writer.attribute("NAME", entry.getKey().toString());
                        writer.attribute("ACTIVE", entry.getValue().toString());
                        writer.endElement("DOCUMENTOPTION");
                    }
                }
                // Given security is wrapped in its own SECURITY_PROPERTIES element, even when it
                // holds no entries.
                if (security != null)
                {
                    // security
                    writer.startElement("SECURITY_PROPERTIES");

                    for (Map.Entry<Object, Object> entry : security.entrySet())
                    {
                        writer.startElement("PROPERTY");
                        writer.attribute("NAME", entry.getKey().toString());
                        writer.attribute("VALUE", entry.getValue().toString());
                        writer.endElement("PROPERTY");
                    }
                    writer.endElement("SECURITY_PROPERTIES");
                }
                writer.endElement("DOCUMENTPROPERTIES");
            }
        };

        // Runs writeXml and returns the serialised XML as text.
        return XmlUtilities.toString(xmlProperties);
    }

    /**
     * Creates an empty document: its report spec is built with the chosen reading direction before
     * CreateDocumentRequest is sent, and the direction is stored afterwards as the
     * readingdirection document property.
     */
    private IDocumentInstance internalNewDocument(IContext context, Map<String, String> options)
    {
        DocumentInstance doc = null;
        try
        {

            // Create server
            Map<String, Object> serverOptions = this.extractServerOptions(options);
            // -1 tells createServerCallerReader not to add a DocumentId option.
            IServer server = this.createServerCallerReader(context, -1, serverOptions);

            ServerKey serverKey = (ServerKey) server.getServerContext().getValue("server.key");
            doc = this.newDocInstance(context, serverKey);

            ReadingDirection readingDirection = ReadingDirection.LTR;
            // Use the reading direction option if given, ReadingDirection.LTR
            // otherwise
            if (options != null)
            {
                // A missing ReadingDirection key keeps LTR; a present one is mapped by
                // ReadingDirection.fromString.
                String rd = options.get("ReadingDirection");
                if (rd != null)
                {
                    readingDirection = ReadingDirection.fromString(rd);
                }
            }
            // Create Empty documents reportspec
            Core.getService(ReportSpecLoadingService.class).newDocumentReportSpec(context, doc, readingDirection);

            List<OutputResponse> responses = null;

            // Set document instance in payload parser callback for command
            // securing
            try
            {
                // CreateDocumentRequest gets an empty first argument and whatever options remain
                // after extractServerOptions removed the WebiParam and Client keys.
                XmlReader reader = this.sendRequest(server, new CreateDocumentRequest("", options));
                OutputParser parser = new OutputParser(reader);
                responses = parser.parseOutputsSecureCommands(new DocumentInstanceLoadingCallBack(context, doc));
            }
            catch (XmlException e)
            {
                throw ExceptionBuilder.make(CommunicationException.InvalidServerResponseException.class, e);
            }

            // Call LoadingService to hydrate document instance
            this.loadResponses(context, doc, responses);

            // Set up two-way communication for changing the state of document
            // instance
            server.getServerContext().addServerListener(new DocumentInstanceServerListener(doc));

            IDocumentInstanceService docService = Core.getService(IDocumentInstanceService.class);
            // Inject reading direction as document property
            if (readingDirection != null)
            {
                Properties props = new Properties();
                props.setProperty("readingdirection", readingDirection.getName());
                // Applied after loading, so the property lands on the hydrated document.
                docService.setDocumentProperties(context, doc, props);
            }

        }
        catch (RuntimeException e)
        {
            // Close server and free resources if there is any exception
            this.closeDocument(context, doc);
            throw e;
        }
        catch (Error e)
        {
            // Close server and free resources if there is any exception
            this.closeDocument(context, doc);
            throw ExceptionBuilder.make(AssertException.class, e);
        }

        return doc;
    }

    /**
     * Builds a server for a repository id or, with a non-positive id, for a new document;
     * serverOptions is changed in place. The init handler parses the server's init response and
     * installs its format manager on the report engine context.
     */
    private IServer createServerCallerReader(IContext ctx, int documentId, Map<String, Object> serverOptions)
    {

        ReportEngineContext reCtx = this.getContext(ctx);

        if (documentId > 0)
        {
            serverOptions.put("DocumentId", documentId);
        }

        IServerService.InitHandler initHandler = new IServerService.InitHandler()
        {

            @Override
            public void initDone(IServerResponse initResponse)
            {
                // A null init response leaves the current format manager as it is.
                if (initResponse != null)
                {

                    InputStream is = new ByteArrayInputStream(initResponse.getData());
                    XmlReader reader = new XmlReader(is);

                    // Parse with InitInstanceParser
                    InitInstanceParser parser = new InitInstanceParser(reader);
                    InitInstanceResponse parserReponse = parser.parse();

                    reCtx.setFormatManager(parserReponse.getFormatMng());
                    reader.close();
                }
            }
        };

        return this.serverService.createServer(ctx, serverOptions, initHandler);
    }

    /**
     * context is checked although only serverKey is used, so a null context is rejected here just
     * as in the public methods.
     */
    private DocumentInstance newDocInstance(IContext context, ServerKey serverKey)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(serverKey, "serverKey");

        return new DocumentInstance(serverKey);
    }

    /**
     * Moves, not copies, every caller option whose key starts with WebiParam or Client
     * (case-sensitive) and adds a few translated keys. Example: {WebiParamA=1, ClientB=2,
     * tokenmode=Memory, client.type=x} leaves options {tokenmode=Memory, client.type=x} and
     * returns {WebiParamA=1, ClientB=2, client.type=x, state.mode=MEMORY}.
     */
    private Map<String, Object> extractServerOptions(Map<String, String> options)
    {
        Map<String, Object> serverOptions = new HashMap<String, Object>();
        if (options != null)
        {
            for (Map.Entry<String, String> entry : options.entrySet())
            {
                if (entry.getKey() != null && entry.getKey().startsWith("WebiParam"))
                {
                    serverOptions.put(entry.getKey(), entry.getValue());
                }
            }
            // Removal runs after both passes over the entries, and it needs an options map whose
            // key set supports removal whenever a prefixed key is present.
            for (Map.Entry<String, String> entry : options.entrySet())
            {
                if (entry.getKey() != null && entry.getKey().startsWith("Client"))
                {
                    serverOptions.put(entry.getKey(), entry.getValue());
                }
            }
            // cleanup options
            options.keySet().removeAll(serverOptions.keySet());

            // other options use have a special effect on server options,
            // put them in serverOptions as well
            if (options.containsKey("client.type"))
            {
                // client.type and clientkey start in lower case, so the Client pass leaves them in
                // options; they are copied here and stay in both maps.
                serverOptions.put("client.type", options.get("client.type"));
            }
            if (options.containsKey("clientkey"))
            {
                serverOptions.put("clientkey", options.get("clientkey"));
            }

            // if multilingual is passed the value false, special option should
            // be added to the server
            if ("false".equalsIgnoreCase(options.get("MultiLingual")))
            {
                // Only an explicit false, in any case, sets this; any other value or a missing key
                // leaves the server mode unset.
                serverOptions.put("MULTILINGUAL_MODE", "false");
            }

            if (options.containsKey("ContentLocaleOverride"))
            {
                // Copied under the server key PVL, with the original key left in options.
                serverOptions.put("PVL", options.get("ContentLocaleOverride"));
            }
            if (options.containsKey("tokenmode"))
            {
                // Values compare case-insensitively; a tokenmode other than memory, persistent or
                // forcepersistent sets no state.mode.
                if ("memory".equalsIgnoreCase(options.get("tokenmode")))
                {
                    serverOptions.put("state.mode", StateMode.MEMORY);
                }
                else
                {
                    if ("persistent".equalsIgnoreCase(options.get("tokenmode")))
                    {
                        serverOptions.put("state.mode", StateMode.PERSISTENT);
                    }
                    else
                    {
                        if ("forcepersistent".equalsIgnoreCase(options.get("tokenmode")))
                        {
                            serverOptions.put("state.mode", StateMode.FORCEPERSISTENT);
                        }
                    }
                }
            }
            if (options.containsKey("sdk.core.server.debugscenario"))
            {
                serverOptions.put("sdk.core.server.debugscenario", options.get("sdk.core.server.debugscenario"));
            }
        }

        return serverOptions;
    }

    @Override
    public boolean keepAlive(IContext context, IDocumentInstance document)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");

        try
        {
            // Any exception, including one raised while finding the server, becomes false, so
            // callers learn only whether the ping round trip worked.
            this.sendRequest(this.getServer(context, document), new PingRequest());
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public void cancel(IContext context, IDocumentInstance document)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");

        // Cancels in RESTORE mode; unlike keepAlive, failures from sendRequest propagate to the
        // caller.
        this.sendRequest(this.getServer(context, document), new CancelRequest(CancelMode.RESTORE));
    }

    @Override
    public boolean isStorageTokenValid(IContext context, String token)
    {
        Check.isNotNull(context, "context");
        Check.isNotEmpty(token, "token");
        return this.storageService.isStorageTokenValid(context, token);
    }

    @Override
    public List<String> getAllStorageTokens(IContext context, IDocumentInstance document)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");

        DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
        // Lists tokens by the same ServerKey that closeDocument purges.
        return this.storageService.getAllStorageTokens(context, doc.getServerKey());
    }

    /**
     * Sends the repository save and copies what the server returns back onto the document:
     * properties, secured commands and security properties.
     */
    private OutputResponse internalSaveDocumentToCorporate(IContext context, DocumentInstance document, String properties, String categories,
            String groups, String domain, String preloadOutputs, boolean overwrite)
    {
        OutputResponse response = null;
        try
        {
            XmlReader reader = this.sendRequest(this.getServer(context, document), new SaveToCorporateRequest(properties, categories, groups,
                    domain, preloadOutputs, overwrite));

            SaveDocumentParser xmlReader = new SaveDocumentParser(reader);
            response = xmlReader.parse();

            if (response != null)
            {
                if (response.getDocumentProperties() != null && response.getDocumentProperties().getProperties() != null)
                {
                    // Server-returned properties are wrapped read-only and replace the document's
                    // properties only when both the holder and its map are present.
                    Properties documentProperties = new UnmodifiableProperties(response.getDocumentProperties().getProperties());
                    document.setProperties(documentProperties);
                }
                // Secured commands and security properties are set whenever a response is parsed,
                // whatever values it carries, unlike the guarded properties above.
                document.setSecuredCommands(response.getSecuredCommands());
                document.setSecurityProperties(response.getSecurityProperties());
            }
            return response;
        }
        catch (XmlException e)
        {
            throw ExceptionBuilder.make(CommunicationException.InvalidServerResponseException.class, e);
        }

    }

    private List<OutputResponse> internalOpenLocalDocument(IContext context, IServer server, String documentPath,
            Map<String, String> options, DocumentInstance doc)
    {
        Check.isNotNull(documentPath, "documentPath");
        Check.isNotEmpty(documentPath, "documentPath");

        List<OutputResponse> responses = null;

        try
        {
            // Same request and parse as openDocument but addressed by path; the callback binds
            // parsed secured commands to doc.
            XmlReader reader = this.sendRequest(server, new OpenDocumentRequest(documentPath, options));
            OutputParser parser = new OutputParser(reader);
            responses = parser.parseOutputsSecureCommands(new DocumentInstanceLoadingCallBack(context, doc));
        }
        catch (XmlException e)
        {
            throw ExceptionBuilder.make(CommunicationException.InvalidServerResponseException.class, e);
        }

        return responses;
    }

    private void loadResponses(IContext context, DocumentInstance doc, List<OutputResponse> responses)
    {
        // A null doc or a null response list skips hydration; an empty list is still passed on.
        if (doc != null && responses != null)
        {
            this.loadingService.updateWithOutputResponses(context, doc, responses);
        }
    }

}
