package com.torvevia.sdk.core.server.standin;

import com.sap.sl.sdk.standin.StandInWorkspace;
import com.sap.sl.sdk.standin.StandInWorkspaceManagerService;
import com.torvevia.rebean.wi.server.requests.CancelRequest;
import com.torvevia.rebean.wi.server.requests.CloseDocumentRequest;
import com.torvevia.rebean.wi.server.requests.CreateDocumentRequest;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.internal.rom.ReportSpecFactory;
import com.torvevia.rebean.wi.server.requests.DocumentInfoRequest;
import com.torvevia.rebean.wi.server.requests.DrillInfosRequest;
import com.torvevia.rebean.wi.server.requests.DrillMode;
import com.torvevia.rebean.wi.server.requests.GetPagesRequest;
import com.torvevia.rebean.wi.server.requests.LoadStateRequest;
import com.torvevia.rebean.wi.server.requests.ObjectFormatRequest;
import com.torvevia.rebean.wi.server.requests.OpenDocumentRequest;
import com.torvevia.rebean.wi.server.requests.PingRequest;
import com.torvevia.rebean.wi.server.requests.SaveToCorporateRequest;
import com.torvevia.rebean.wi.server.requests.SaveToPathRequest;
import com.torvevia.rebean.wi.server.requests.ServerConfigurationRequest;
import com.torvevia.rebean.wi.server.requests.SetReportDrillModeRequest;
import com.torvevia.rebean.wi.server.requests.SetDocumentPropertiesRequest;
import com.torvevia.rebean.wi.server.requests.UpdateRSRequest;
import com.torvevia.rebean.wi.server.user.requests.AboutInfoRequest;
import com.torvevia.rebean.wi.server.user.requests.CategoryInfoRequest;
import com.torvevia.rebean.wi.server.user.requests.ChildCategoryListRequest;
import com.torvevia.rebean.wi.server.user.requests.ChildFolderListRequest;
import com.torvevia.rebean.wi.server.user.requests.FolderInfoRequest;
import com.torvevia.rebean.wi.server.user.requests.RootCategoryInfoRequest;
import com.torvevia.rebean.wi.server.user.requests.RootFolderInfoRequest;
import com.torvevia.rebean.wi.server.user.requests.UpdateUserSettingsRequest;
import com.torvevia.rebean.wi.server.user.requests.WIDocumentInfoRequest;
import com.torvevia.rebean.wi.server.user.requests.WIDocumentListInCategoryRequest;
import com.torvevia.rebean.wi.server.user.requests.WIDocumentListRequest;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.model.Destroyable;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerContext;
import com.torvevia.sdk.core.server.IServerRequest;
import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.server.ServerKey;
import com.torvevia.sdk.core.server.ITechnicalResponse;
import com.torvevia.sdk.core.server.internal.MapServerResponse;
import com.torvevia.sdk.core.server.internal.ServerContext;
import com.torvevia.sdk.core.server.internal.blob.GetBlobRequest;
import com.torvevia.sdk.core.server.internal.blob.UploadBlobChunkRequest;
import com.torvevia.sdk.core.server.internal.blob.UploadBlobRequest;
import com.torvevia.sdk.core.server.internal.blob.UploadBlobServerResponse;
import com.torvevia.sdk.core.server.internal.blob.UploadBlobState;
import com.torvevia.sdk.core.server.internal.resource.AddResourceRequest;
import com.torvevia.sdk.core.server.internal.resource.AddResourceResponse;
import com.torvevia.sdk.core.server.internal.resource.UpdateResourceRequest;
import com.torvevia.sdk.core.server.internal.requests.CloseSessionRequest;
import com.torvevia.sdk.core.server.internal.requests.ConnectSessionRequest;
import com.torvevia.sdk.core.session.ISession;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A plain stand-in for the report server, which is not here: it lets the engine's own code run. Each server that the
 * engine creates serves one client: a document, or the user's repository. It keeps the document in memory, and in a
 * folder of this machine for open by id and save to a path, and answers each request with the XML that the engine's
 * parsers read, built from what it was sent: a new document has no report specification until the engine sends one
 * (opened or asked for its report specification, it gives that of a document with no reports), an update keeps the
 * report specification as the engine sent it, opening a document gives it back with the document's properties, and
 * the drill mode of each report is kept as the engine set it. It computes nothing that a
 * report server's engine computes (no query runs, no page is formatted): the output of a document is the report
 * specification as kept, that of a report or of its page (a report is one page) the report's element of it, and that
 * of a report part (a block) the block's element. The hierarchies to drill on come from the data providers, which the
 * semantic layer keeps. It keeps no data of earlier refreshes (track data changes are off) and has no administration
 * settings. The object formats of a locale, which it gives in its response to an initialization and to an object
 * format request, are those of its own format file of the locale ("formats/formats_LOCALE.xml", else
 * "formats/formats.xml").
 * <p>
 * The repository is the folder named by the configuration property {@value #FOLDER_PROPERTY} (by default
 * "reportserver" in the temporary folder): its sub-folders are the repository's folders and its ".wid" files the
 * saved documents; its folders ".categories" and ".personalcategories" are the root public and personal categories,
 * and their sub-folders the categories. A document saved to the repository with categories is filed in them, and a
 * category lists the documents filed in it.
 */
public class ReportServerStandIn implements IServer, Destroyable
{
    /** Configuration property naming the repository folder */
    public static final String FOLDER_PROPERTY = "sdk.core.server.standin.folder"; //$NON-NLS-1$

    /** The documents' states by server token, for the states that the engine loads again */
    private static final Map<String, StandInDocument> STATES = new ConcurrentHashMap<String, StandInDocument>();

    /** The repository's folder ids, by path, given when a folder is first listed */
    private static final Map<String, Integer> FOLDER_IDS = new ConcurrentHashMap<String, Integer>();

    /** The blobs uploaded to the servers, by id, with their MIME types by id */
    private static final Map<String, ByteArrayOutputStream> BLOBS = new ConcurrentHashMap<String, ByteArrayOutputStream>();

    private static final Map<String, String> BLOB_TYPES = new ConcurrentHashMap<String, String>();

    /**
     * The server's own resources, by id, with their MIME types: a default style sheet with no styles, and a
     * visualization configuration with no corporate palette, as the stand-in has neither
     */
    private static final Map<String, String[]> SERVER_RESOURCES = Map.of(
            "boimg://WebIDefaultStyleSheet.css", new String[] { "text/css", //$NON-NLS-1$ //$NON-NLS-2$
                    "/* Report server stand-in: no default styles */\n" }, //$NON-NLS-1$
            "boimg://VisualizationConfig.xml", new String[] { "text/xml", "<CONFIG><PALETTES/></CONFIG>" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    private static final String EXTENSION = ".wid"; //$NON-NLS-1$

    /** The settings of each user's session, by session id */
    private static final Map<String, Map<String, String>> USER_SETTINGS = new ConcurrentHashMap<String, Map<String, String>>();

    private final ServerContext serverContext = new ServerContext();

    private final Map<String, Object> options = new HashMap<String, Object>();

    private StandInDocument document;

    /**
     * Takes the options; the response to the initialization, which the server context holds as "init.response", is
     * the user's session (the locale of the options, or the default one), settings, no secured command and the object
     * formats of the locale.
     */
    public void init(Map<String, Object> options)
    {
        if (options != null)
        {
            this.options.putAll(options);
        }
        Locale locale = this.options.get("locale") instanceof Locale ? (Locale) this.options.get("locale") //$NON-NLS-1$ //$NON-NLS-2$
                : Locale.getDefault();
        StringBuilder b = new StringBuilder("<USERSESSION USERCONTENTLOCALE=\"").append(locale).append("\"></USERSESSION>") //$NON-NLS-1$ //$NON-NLS-2$
                .append("<USERSETTINGS>"); //$NON-NLS-1$
        for (Map.Entry<String, String> e : userSettings().entrySet())
        {
            b.append("<USERSETTING NAME=\"").append(StandInDocument.escape(e.getKey())).append("\">") //$NON-NLS-1$ //$NON-NLS-2$
                    .append(StandInDocument.escape(e.getValue())).append("</USERSETTING>"); //$NON-NLS-1$
        }
        b.append("</USERSETTINGS><SECUREDCOMMANDS></SECUREDCOMMANDS>").append(objectFormats(locale)); //$NON-NLS-1$
        serverContext.setValue("init.response", xml(b.toString())); //$NON-NLS-1$
    }

    /**
     * @return the DEFAULTOBJECTFORMAT and OBJECTFORMATS elements of the stand-in's format file of the locale
     *         ("formats/formats_fr_FR.xml", else "formats/formats_fr.xml", else "formats/formats.xml")
     */
    private static String objectFormats(Locale locale)
    {
        String[] names = { "_" + locale, "_" + locale.getLanguage(), "" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        for (String name : names)
        {
            try (InputStream in = ReportServerStandIn.class.getResourceAsStream("formats/formats" + name + ".xml")) //$NON-NLS-1$ //$NON-NLS-2$
            {
                if (in != null && !name.equals("_")) //$NON-NLS-1$
                {
                    Element root = StandInDocument.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    StringBuilder b = new StringBuilder();
                    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
                    {
                        if (n instanceof Element)
                        {
                            b.append(StandInDocument.toString(n));
                        }
                    }
                    return b.toString();
                }
            }
            catch (IOException e)
            {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("No format file of the report server stand-in"); //$NON-NLS-1$
    }

    public IServerContext getServerContext()
    {
        return serverContext;
    }

    public void destroy()
    {
        StandInWorkspaceManagerService.discard(key());
        document = null;
    }

    /**
     * @return the settings of the user's session; a new user's are the defaults of the stand-in: drilling one block
     *         does not drill the others of its report ("DOCUMENT_WISyncDrillBlocks" "N")
     */
    private Map<String, String> userSettings()
    {
        ISession session = (ISession) options.get("session"); //$NON-NLS-1$
        String id = session == null ? "" : String.valueOf(session.getID()); //$NON-NLS-1$
        return USER_SETTINGS.computeIfAbsent(id, k -> {
            Map<String, String> settings = new ConcurrentHashMap<String, String>();
            settings.put("DOCUMENT_WISyncDrillBlocks", "N"); //$NON-NLS-1$ //$NON-NLS-2$
            return settings;
        });
    }

    /**
     * @return the key that the server service gave this server, which the semantic layer keeps the document's
     *         workspace under
     */
    private ServerKey key()
    {
        return (ServerKey) serverContext.getValue("server.key"); //$NON-NLS-1$
    }

    public IServerResponse process(IServerRequest request)
    {
        try
        {
            return answer(request);
        }
        catch (IOException e)
        {
            throw ExceptionBuilder.make(CommunicationException.class, e);
        }
    }

    private IServerResponse answer(IServerRequest request) throws IOException
    {
        Map<String, Object> p = request.getParameters();
        if (request instanceof ConnectSessionRequest)
        {
            // the session as it was given: the stand-in keeps no users, so it secures no command for them
            Map<String, String> attributes = new LinkedHashMap<String, String>();
            ISession session = (ISession) options.get("session"); //$NON-NLS-1$
            if (session != null && session.getID() != null)
            {
                attributes.put("SessionInfo.serSession", session.getID().toString()); //$NON-NLS-1$
            }
            attributes.put("SessionInfo.configName", String.valueOf(options.get("session.scheme"))); //$NON-NLS-1$ //$NON-NLS-2$
            for (Map.Entry<String, String> e : userSettings().entrySet())
            {
                attributes.put("SessionInfo.userSettings." + e.getKey(), e.getValue()); //$NON-NLS-1$
            }
            attributes.put("SessionInfo.secCommands[].length", "0"); //$NON-NLS-1$ //$NON-NLS-2$
            return new MapServerResponse(attributes, status(0, "OK"), null); //$NON-NLS-1$
        }
        if (request instanceof UpdateUserSettingsRequest)
        {
            @SuppressWarnings("unchecked")
            Map<String, String> settings = (Map<String, String>) p.get("settings"); //$NON-NLS-1$
            userSettings().putAll(settings);
            return new MapServerResponse(new HashMap<String, String>(), status(0, "OK"), null); //$NON-NLS-1$
        }
        if (request instanceof CloseSessionRequest || request instanceof PingRequest
                || request instanceof CancelRequest)
        {
            return xml("<OUTPUTS/>"); //$NON-NLS-1$
        }
        if (request instanceof UploadBlobRequest)
        {
            String blobId = "blob-" + (BLOBS.size() + 1); //$NON-NLS-1$
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write((byte[]) p.get("content")); //$NON-NLS-1$
            BLOBS.put(blobId, content);
            if (p.get("contentType") != null) //$NON-NLS-1$
            {
                BLOB_TYPES.put(blobId, (String) p.get("contentType")); //$NON-NLS-1$
            }
            return new UploadBlobServerResponse(new UploadBlobServerResponse.UploadBlobResult(BLOBS.size(), blobId),
                    status(0, "OK")); //$NON-NLS-1$
        }
        if (request instanceof UploadBlobChunkRequest)
        {
            String blobId = "blob-" + p.get("blobDescriptor"); //$NON-NLS-1$ //$NON-NLS-2$
            if (p.get("state") == UploadBlobState.CANCEL) //$NON-NLS-1$
            {
                BLOBS.remove(blobId);
            }
            else if (BLOBS.containsKey(blobId))
            {
                BLOBS.get(blobId).write((byte[]) p.get("data")); //$NON-NLS-1$
            }
            return xml("<OUTPUTS/>"); //$NON-NLS-1$
        }
        if (request instanceof GetBlobRequest)
        {
            ByteArrayOutputStream content = BLOBS.get(p.get("blobId")); //$NON-NLS-1$
            String[] resource = SERVER_RESOURCES.get(p.get("blobId")); //$NON-NLS-1$
            if (content == null && resource != null)
            {
                content = new ByteArrayOutputStream();
                content.write(resource[1].getBytes(StandardCharsets.UTF_8));
            }
            if (content == null)
            {
                throw new IOException("No blob " + p.get("blobId")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            final String type = resource != null ? resource[0] : BLOB_TYPES.get(p.get("blobId")); //$NON-NLS-1$
            return new MapServerResponse(new HashMap<String, String>(), new ITechnicalResponse()
            {
                public IStatus getStatus()
                {
                    return status(0, "OK").getStatus(); //$NON-NLS-1$
                }

                public Object getValue(String name)
                {
                    return "blob.mimetype".equals(name) ? type : null; //$NON-NLS-1$
                }
            }, content.toByteArray());
        }
        if (request instanceof CloseDocumentRequest)
        {
            document = null;
            return xml("<OUTPUTS/>"); //$NON-NLS-1$
        }
        if (request instanceof CreateDocumentRequest)
        {
            document = new StandInDocument();
            StandInWorkspaceManagerService.restore(key(), null);
            String name = (String) p.get("name"); //$NON-NLS-1$
            document.name = name == null || name.length() == 0 ? null : name;
            return changed(outputs(false));
        }
        if (request instanceof OpenDocumentRequest)
        {
            Object id = p.get("documentid"); //$NON-NLS-1$
            File file = id instanceof Integer ? findDocument(repository(), ((Integer) id).intValue()) : new File((String) id);
            if (file == null || !file.isFile())
            {
                throw new IOException("No document " + id); //$NON-NLS-1$
            }
            document = StandInDocument.read(file);
            StandInWorkspaceManagerService.restore(key(), document.dataProviders);
            if (document.name == null)
            {
                document.name = file.getName().replace(EXTENSION, ""); //$NON-NLS-1$
            }
            return changed(outputs(true));
        }
        if (request instanceof LoadStateRequest)
        {
            StandInDocument state = STATES.get(String.valueOf(p.get("serverToken"))); //$NON-NLS-1$
            if (state == null)
            {
                throw new IOException("No state " + p.get("serverToken")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            document = state.copy();
            StandInWorkspaceManagerService.restore(key(), document.dataProviders);
            return xml("<OUTPUTS/>"); //$NON-NLS-1$
        }
        IServerResponse repository = repositoryAnswer(request);
        if (repository != null)
        {
            return repository;
        }
        StandInDocument doc = current(request);
        if (request instanceof AddResourceRequest || request instanceof UpdateResourceRequest)
        {
            String resourceId = request instanceof AddResourceRequest ? "resource-" + (doc.resources.size() + 1) //$NON-NLS-1$
                    : (String) p.get("resourceId"); //$NON-NLS-1$
            doc.resources.put(resourceId, (String) p.get("blobId")); //$NON-NLS-1$
            changed(null);
            return new AddResourceResponse(resourceId, status(0, "OK")); //$NON-NLS-1$
        }
        if (request instanceof UpdateRSRequest)
        {
            doc.reportSpec = (String) p.get("reportSpec"); //$NON-NLS-1$
            return changed(outputs(false));
        }
        if (request instanceof GetPagesRequest)
        {
            return xml(pages(doc, String.valueOf(p.get("pageRange")))); //$NON-NLS-1$
        }
        if (request instanceof SetReportDrillModeRequest)
        {
            String rid = (String) p.get("rid"); //$NON-NLS-1$
            if (!reportIds(doc).contains(rid))
            {
                throw new IOException("No report " + rid); //$NON-NLS-1$
            }
            if (p.get("drillMode") == DrillMode.OFF) //$NON-NLS-1$
            {
                doc.drillModes.remove(rid);
            }
            else
            {
                doc.drillModes.put(rid, (DrillMode) p.get("drillMode")); //$NON-NLS-1$
            }
            return changed(outputs(false));
        }
        if (request instanceof DrillInfosRequest)
        {
            if (!reportIds(doc).contains(p.get("reportID"))) //$NON-NLS-1$
            {
                throw new IOException("No report " + p.get("reportID")); //$NON-NLS-1$ //$NON-NLS-2$
            }
            StandInWorkspace workspace = StandInWorkspaceManagerService.get(key());
            return xml(workspace == null ? "<DRILLINFOS/>" : workspace.drillInfos()); //$NON-NLS-1$
        }
        if (request instanceof DocumentInfoRequest)
        {
            return xml(outputs(true));
        }
        if (request instanceof SetDocumentPropertiesRequest)
        {
            @SuppressWarnings("unchecked")
            Map<String, String> properties = (Map<String, String>) p.get("properties"); //$NON-NLS-1$
            if (properties != null)
            {
                for (Map.Entry<String, String> e : properties.entrySet())
                {
                    if ("name".equals(e.getKey())) //$NON-NLS-1$
                    {
                        doc.name = e.getValue();
                    }
                    else
                    {
                        doc.properties.put(e.getKey(), e.getValue());
                    }
                }
            }
            return changed(outputs(false));
        }
        if (request instanceof SaveToPathRequest)
        {
            doc.takeProperties((String) p.get("properties")); //$NON-NLS-1$
            File file = new File((String) p.get("destinationFolderPath"), fileName(doc)); //$NON-NLS-1$
            doc.dataProviders = StandInWorkspaceManagerService.save(key());
            doc.write(file);
            return xml("<OUTPUTS/>"); //$NON-NLS-1$
        }
        if (request instanceof SaveToCorporateRequest)
        {
            // the save works on a copy that becomes the document once it is filed: a refused save changes nothing
            doc = doc.copy();
            doc.takeProperties((String) p.get("properties")); //$NON-NLS-1$
            // a filed document stays in its folder unless the save names another (a PARENT); a new one goes to the root
            File existing = doc.id > 0 ? findDocument(repository(), doc.id) : null;
            File folder = existing != null ? existing.getParentFile() : repository();
            String categories = (String) p.get("categories"); //$NON-NLS-1$
            if (categories != null && categories.length() > 0)
            {
                Element info = StandInDocument.parse(categories);
                NodeList parents = info.getElementsByTagName("PARENT"); //$NON-NLS-1$
                if (parents.getLength() > 0)
                {
                    folder = folderById(Integer.parseInt(((Element) parents.item(0)).getAttribute("UID"))); //$NON-NLS-1$
                }
                // the categories of the save, public (type 1) and personal (type 0), are the document's
                doc.categories.clear();
                for (int type = 0; type < 2; type++)
                {
                    NodeList filed = info.getElementsByTagName(type == 0 ? "PERSONALCATEGORY" : "CATEGORY"); //$NON-NLS-1$ //$NON-NLS-2$
                    for (int i = 0; i < filed.getLength(); i++)
                    {
                        doc.categories.add(path(categoryById(type, Integer.parseInt(((Element) filed.item(i)).getAttribute("UID"))))); //$NON-NLS-1$
                    }
                }
            }
            File file = new File(folder, fileName(doc));
            // a name that another document of the folder has is refused unless the save overwrites that document
            if (file.exists() && !file.equals(existing) && !Boolean.TRUE.equals(p.get("overwrite"))) //$NON-NLS-1$
            {
                throw new IOException("A document named " + doc.name + " is already in the folder"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (doc.id <= 0)
            {
                doc.id = nextDocumentId(repository());
            }
            if (existing != null && !existing.equals(file))
            {
                existing.delete();
            }
            doc.dataProviders = StandInWorkspaceManagerService.save(key());
            doc.write(file);
            document = doc;
            changed(null);
            return xml("<SAVEDOCUMENT ID=\"" + doc.id + "\"/>" + doc.propertiesXml()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        throw new IOException("The report server stand-in does not answer " + request.getName()); //$NON-NLS-1$
    }

    private StandInDocument current(IServerRequest request) throws IOException
    {
        if (document == null)
        {
            throw new IOException("No document is open to process " + request.getName()); //$NON-NLS-1$
        }
        return document;
    }

    /**
     * @return the answer to a request on the user's repository, or null for any other request
     */
    private IServerResponse repositoryAnswer(IServerRequest request) throws IOException
    {
        Map<String, Object> p = request.getParameters();
        if (request instanceof ObjectFormatRequest)
        {
            return xml(objectFormats((Locale) p.get("userContentLocale"))); //$NON-NLS-1$
        }
        if (request instanceof ServerConfigurationRequest)
        {
            // the stand-in's own settings: the logical fonts that every Java runtime has, mapped to themselves
            StringBuilder b = new StringBuilder("<SERVER><HOST NAME=\"localhost\"/><FONTS>"); //$NON-NLS-1$
            for (String font : new String[] { "Dialog", "DialogInput", "Monospaced", "SansSerif", "Serif" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            {
                b.append("<FONT MAPFROM=\"").append(font).append("\" MAPTO=\"").append(font).append("\"/>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
            // the stand-in has no administration settings: the engine keeps its defaults
            b.append("</FONTS><ADMINPARAMS></ADMINPARAMS></SERVER><ABOUT><VERSION VALUE=\"standin\" DESCRIPTION=\"Report server stand-in\"/></ABOUT>"); //$NON-NLS-1$
            return xml(b.toString());
        }
        Map<String, String> a = new LinkedHashMap<String, String>();
        if (request instanceof AboutInfoRequest)
        {
            a.put("AboutInfo.ABOUT_PublicName", "Report server stand-in"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else if (request instanceof RootFolderInfoRequest)
        {
            putFolder(a, "Folder.", repository()); //$NON-NLS-1$
        }
        else if (request instanceof RootCategoryInfoRequest)
        {
            int type = ((Integer) p.get("categoryType")).intValue(); //$NON-NLS-1$
            putCategory(a, "Category.", categories(type), type); //$NON-NLS-1$
        }
        else if (request instanceof CategoryInfoRequest)
        {
            int type = ((Integer) p.get("categoryType")).intValue(); //$NON-NLS-1$
            putCategory(a, "Category.", categoryById(type, ((Integer) p.get("categoryId")).intValue()), type); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else if (request instanceof ChildCategoryListRequest)
        {
            int type = ((Integer) p.get("parentType")).intValue(); //$NON-NLS-1$
            List<File> children = folders(categoryById(type, ((Integer) p.get("parentId")).intValue())); //$NON-NLS-1$
            a.put("Category[].length", Integer.toString(children.size())); //$NON-NLS-1$
            for (int i = 0; i < children.size(); i++)
            {
                putCategory(a, "Category[" + i + "].", children.get(i), type); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        else if (request instanceof FolderInfoRequest)
        {
            putFolder(a, "Folder.", folderById(((Integer) p.get("folderId")).intValue())); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else if (request instanceof ChildFolderListRequest)
        {
            List<File> children = folders(folderById(((Integer) p.get("parentId")).intValue())); //$NON-NLS-1$
            a.put("Folder[].length", Integer.toString(children.size())); //$NON-NLS-1$
            for (int i = 0; i < children.size(); i++)
            {
                putFolder(a, "Folder[" + i + "].", children.get(i)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        else if (request instanceof WIDocumentListRequest)
        {
            List<File> documents = documents(folderById(((Integer) p.get("parentId")).intValue())); //$NON-NLS-1$
            a.put("WIDocument[].length", Integer.toString(documents.size())); //$NON-NLS-1$
            for (int i = 0; i < documents.size(); i++)
            {
                putDocument(a, "WIDocument[" + i + "].", documents.get(i)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        else if (request instanceof WIDocumentListInCategoryRequest)
        {
            int type = ((Integer) p.get("parentType")).intValue(); //$NON-NLS-1$
            List<File> documents = new ArrayList<File>();
            filed(repository(), path(categoryById(type, ((Integer) p.get("parentId")).intValue())), documents); //$NON-NLS-1$
            a.put("WIDocument[].length", Integer.toString(documents.size())); //$NON-NLS-1$
            for (int i = 0; i < documents.size(); i++)
            {
                putDocument(a, "WIDocument[" + i + "].", documents.get(i)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        else if (request instanceof WIDocumentInfoRequest)
        {
            // by id, or by the cuid that the stand-in gives: "document-" and the id
            Object id = p.get("cuid") != null ? String.valueOf(p.get("cuid")).replace("document-", "") : p.get("docId"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            File file = findDocument(repository(), Integer.parseInt(String.valueOf(id)));
            if (file == null)
            {
                throw new IOException("No document " + id); //$NON-NLS-1$
            }
            putDocument(a, "WIDocument.", file); //$NON-NLS-1$
        }
        else
        {
            return null;
        }
        return new MapServerResponse(a, status(0, "OK"), null); //$NON-NLS-1$
    }

    private static void putFolder(Map<String, String> a, String base, File folder)
    {
        a.put(base + "id", Integer.toString(folderId(folder))); //$NON-NLS-1$
        a.put(base + "cuid", "folder-" + folderId(folder)); //$NON-NLS-1$ //$NON-NLS-2$
        a.put(base + "name", folder.getName()); //$NON-NLS-1$
        a.put(base + "localizedName", folder.getName()); //$NON-NLS-1$
        a.put(base + "description", ""); //$NON-NLS-1$ //$NON-NLS-2$
        a.put(base + "hasChildItems", Boolean.toString(!folders(folder).isEmpty() || !documents(folder).isEmpty())); //$NON-NLS-1$
        a.put(base + "type.value_", "1"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * The repository's categories are folders: the public ones (type 1) those of its folder ".categories", the
     * personal ones (type 0) those of its folder ".personalcategories"; the root category is the folder itself.
     */
    private static File categories(int type)
    {
        File root = new File(repository(), type == 0 ? ".personalcategories" : ".categories"); //$NON-NLS-1$ //$NON-NLS-2$
        root.mkdirs();
        return root;
    }

    private static File categoryById(int type, int id) throws IOException
    {
        File found = findFolder(categories(type), id);
        if (found == null)
        {
            throw new IOException("No category " + id); //$NON-NLS-1$
        }
        return found;
    }

    private static void putCategory(Map<String, String> a, String base, File folder, int type)
    {
        putFolder(a, base, folder);
        a.put(base + "cuid", "category-" + folderId(folder)); //$NON-NLS-1$ //$NON-NLS-2$
        a.put(base + "hasChildItems", Boolean.toString(!folders(folder).isEmpty())); //$NON-NLS-1$
        a.put(base + "type.value_", Integer.toString(type)); //$NON-NLS-1$
    }

    private static void putDocument(Map<String, String> a, String base, File file) throws IOException
    {
        StandInDocument doc = StandInDocument.read(file);
        String name = doc.name != null ? doc.name : file.getName().replace(EXTENSION, ""); //$NON-NLS-1$
        a.put(base + "id", Integer.toString(doc.id)); //$NON-NLS-1$
        a.put(base + "cuid", "document-" + doc.id); //$NON-NLS-1$ //$NON-NLS-2$
        a.put(base + "name", name); //$NON-NLS-1$
        a.put(base + "localizedName", name); //$NON-NLS-1$
        a.put(base + "description", doc.properties.containsKey("description") ? doc.properties.get("description") : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        a.put(base + "docSize", Long.toString(file.length())); //$NON-NLS-1$
        a.put(base + "lastUpdateDate", Long.toString(file.lastModified() / 1000)); //$NON-NLS-1$
        // the ids of the categories it is filed in: the personal ones (type 0) as favorites, the public ones (type 1)
        for (int type = 0; type < 2; type++)
        {
            String list = base + (type == 0 ? "favoritesCategoryIds[" : "corporateCategoryIds["); //$NON-NLS-1$ //$NON-NLS-2$
            int n = 0;
            for (String category : doc.categories)
            {
                if (category.startsWith(path(categories(type)) + File.separator))
                {
                    a.put(list + n++ + "].value", Integer.toString(folderId(new File(repository(), category)))); //$NON-NLS-1$
                }
            }
            a.put(list + "].length", Integer.toString(n)); //$NON-NLS-1$
        }
    }

    /**
     * @return the path of the repository's folder (of a category) in the repository, as a document keeps it
     */
    private static String path(File folder)
    {
        return repository().getAbsoluteFile().toPath().relativize(folder.getAbsoluteFile().toPath()).toString();
    }

    /**
     * Adds the documents of the folder and of its folders that are filed in the category of the path.
     */
    private static void filed(File folder, String category, List<File> found) throws IOException
    {
        for (File f : documents(folder))
        {
            if (StandInDocument.read(f).categories.contains(category))
            {
                found.add(f);
            }
        }
        for (File child : folders(folder))
        {
            filed(child, category, found);
        }
    }

    private static File repository()
    {
        String folder = Core.getConfigProperty(FOLDER_PROPERTY);
        File root = folder != null ? new File(folder) : new File(System.getProperty("java.io.tmpdir"), "reportserver"); //$NON-NLS-1$ //$NON-NLS-2$
        root.mkdirs();
        return root;
    }

    private static synchronized int folderId(File folder)
    {
        String path = folder.getAbsolutePath();
        if (folder.getAbsoluteFile().equals(repository().getAbsoluteFile()))
        {
            return 1;
        }
        Integer id = FOLDER_IDS.get(path);
        if (id == null)
        {
            id = Integer.valueOf(FOLDER_IDS.size() + 2);
            FOLDER_IDS.put(path, id);
        }
        return id.intValue();
    }

    private static File folderById(int id) throws IOException
    {
        File found = findFolder(repository(), id);
        if (found == null)
        {
            throw new IOException("No folder " + id); //$NON-NLS-1$
        }
        return found;
    }

    private static File findFolder(File folder, int id)
    {
        if (folderId(folder) == id)
        {
            return folder;
        }
        for (File child : folders(folder))
        {
            File found = findFolder(child, id);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static List<File> folders(File folder)
    {
        List<File> list = new ArrayList<File>();
        File[] files = folder.listFiles();
        if (files != null)
        {
            Arrays.sort(files);
            for (File f : files)
            {
                // the repository's folders of categories are not folders of documents
                if (f.isDirectory() && !f.getName().startsWith(".")) //$NON-NLS-1$
                {
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static List<File> documents(File folder)
    {
        List<File> list = new ArrayList<File>();
        File[] files = folder.listFiles();
        if (files != null)
        {
            Arrays.sort(files);
            for (File f : files)
            {
                if (f.isFile() && f.getName().endsWith(EXTENSION))
                {
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static File findDocument(File folder, int id) throws IOException
    {
        for (File f : documents(folder))
        {
            if (StandInDocument.read(f).id == id)
            {
                return f;
            }
        }
        for (File child : folders(folder))
        {
            File found = findDocument(child, id);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static int nextDocumentId(File folder) throws IOException
    {
        int max = 0;
        for (File f : documents(folder))
        {
            max = Math.max(max, StandInDocument.read(f).id);
        }
        for (File child : folders(folder))
        {
            max = Math.max(max, nextDocumentId(child) - 1);
        }
        return max + 1;
    }

    private static String fileName(StandInDocument doc)
    {
        String name = doc.name == null || doc.name.length() == 0 ? "Document" : doc.name; //$NON-NLS-1$
        return name.replaceAll("[\\\\/:*?\"<>|]", "_") + EXTENSION; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * @return the ids of the reports of the document's report specification, read by the engine's own object model
     */
    private static List<String> reportIds(StandInDocument doc)
    {
        List<String> ids = new ArrayList<String>();
        if (doc.reportSpec != null)
        {
            IDocumentSession session = ReportSpecFactory.getInstance().createSession();
            session.loadXML(new XmlReader(new StringReader(doc.reportSpec)));
            for (IReport report : session.getDocument().getReports())
            {
                ids.add(Integer.toString(report.getID()));
            }
        }
        return ids;
    }

    /**
     * The output of a page range: no page is formatted here, so the content of an output is the part of the report
     * specification that it shows, as the engine sent it: the whole specification for the document ("all"), the
     * report's element for a report ("rid:all") and its page, and the element of a block for a report part
     * ("ipart:bid"); a report is one page. "rid:n" (from 1, or "last") and "rid:[h,v]" are a page of a report, empty
     * past the first.
     */
    private static String pages(StandInDocument doc, String range) throws IOException
    {
        String spec = StandInDocument.escape(range);
        int colon = range.indexOf(':');
        String rid = colon < 0 ? null : range.substring(0, colon);
        String page = range.substring(colon + 1);
        Element[] part = range.startsWith("ipart:") ? specElement(doc, page, false) : null; //$NON-NLS-1$
        Element[] report = rid != null && part == null ? specElement(doc, rid, true) : null;
        String content = colon < 0 ? doc.reportSpec : null;
        StringBuilder b = new StringBuilder("<PR_OUTPUT>"); //$NON-NLS-1$
        if (range.startsWith("ipart:")) //$NON-NLS-1$
        {
            if (part == null)
            {
                b.append("<PR_PART SPEC=\"").append(spec).append("\" REPORTID=\"0\" REF=\"").append(page) //$NON-NLS-1$ //$NON-NLS-2$
                        .append("\" UREF=\"").append(page).append("\" EMPTY=\"true\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else
            {
                content = StandInDocument.toString(part[0]);
                b.append("<PR_PART SPEC=\"").append(spec).append("\" REPORTID=\"").append(idOf(part[1])) //$NON-NLS-1$ //$NON-NLS-2$
                        .append("\" REF=\"").append(page).append("\" UREF=\"").append(page) //$NON-NLS-1$ //$NON-NLS-2$
                        .append("\" EMPTY=\"false\"/>"); //$NON-NLS-1$
            }
        }
        else if (colon < 0 || page.equals("all")) //$NON-NLS-1$
        {
            if (report != null)
            {
                content = StandInDocument.toString(report[0]);
            }
            boolean empty = doc.reportSpec == null || (colon > 0 && report == null);
            b.append("<PR_DOCUMENT SPEC=\"").append(spec).append("\" EMPTY=\"").append(empty).append("\"/>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        else if (range.startsWith("iref:")) //$NON-NLS-1$
        {
            b.append("<PR_INVALID SPEC=\"").append(spec).append("\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else
        {
            boolean first = page.equals("1") || page.equals("last") || page.equals("[1,1]") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    || page.equals("[last,last]"); //$NON-NLS-1$
            if (first && report != null)
            {
                content = StandInDocument.toString(report[0]);
                b.append("<PR_PAGE SPEC=\"").append(spec).append("\" REPORTID=\"").append(rid) //$NON-NLS-1$ //$NON-NLS-2$
                        .append("\" FIRST=\"1\" LAST=\"1\" REACHEDLAST=\"true\" EMPTY=\"false\" FIRST_PX=\"0\"" //$NON-NLS-1$
                                + " FIRST_PY=\"0\" REACHEDLAST_PX=\"true\" REACHEDLAST_PY=\"true\"/>"); //$NON-NLS-1$
            }
            else
            {
                b.append("<PR_PAGE SPEC=\"").append(spec).append("\" EMPTY=\"true\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        String blobId = "blob-" + (BLOBS.size() + 1); //$NON-NLS-1$
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        if (content != null)
        {
            blob.write(content.getBytes(StandardCharsets.UTF_8));
        }
        BLOBS.put(blobId, blob);
        BLOB_TYPES.put(blobId, "text/xml"); //$NON-NLS-1$
        return "<BLOB KEY=\"" + blobId + "\"/>" + b.append("</PR_OUTPUT>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * @return the element of the report of the id (report) or of the report element of the id, in the report
     *         specification as the engine's object model writes it (an O element whose V child "iD" is the id), with
     *         the element of its report; null where there is none
     */
    private static Element[] specElement(StandInDocument doc, String id, boolean report)
    {
        if (doc.reportSpec == null)
        {
            return null;
        }
        NodeList objects = StandInDocument.parse(doc.reportSpec).getElementsByTagName("O"); //$NON-NLS-1$
        for (int i = 0; i < objects.getLength(); i++)
        {
            Element o = (Element) objects.item(i);
            Element owner = o;
            while (owner != null && !isReport(owner))
            {
                owner = owner.getParentNode() instanceof Element ? (Element) owner.getParentNode() : null;
            }
            boolean candidate = report ? o == owner : owner != null && o != owner && !o.getAttribute("c").endsWith(".PageZone"); //$NON-NLS-1$ //$NON-NLS-2$
            if (candidate && id.equals(idOf(o)))
            {
                return new Element[] { o, owner };
            }
        }
        return null;
    }

    private static boolean isReport(Element e)
    {
        return "O".equals(e.getTagName()) && e.getAttribute("c").endsWith(".rom.impl.Report"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * @return the text of the element's V child "iD", or null
     */
    private static String idOf(Element e)
    {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && "V".equals(n.getNodeName()) && "iD".equals(((Element) n).getAttribute("f"))) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            {
                return n.getTextContent();
            }
        }
        return null;
    }

    /**
     * @return the report specification of a document with no reports, as the engine's object model writes it
     */
    private static String emptyReportSpec()
    {
        StringWriter spec = new StringWriter();
        XmlWriter writer = new XmlWriter(spec, StandardCharsets.UTF_8);
        ReportSpecFactory.getInstance().createSession().writeXML(writer);
        writer.close();
        return spec.toString();
    }

    /**
     * @return the OUTPUTS of the document: its report specification when asked, and its properties
     */
    private String outputs(boolean withReport)
    {
        StringBuilder b = new StringBuilder("<OUTPUTS>"); //$NON-NLS-1$
        if (withReport)
        {
            // a document that the engine sent no report specification, such as a new one with no reports, has that of
            // an empty document
            b.append("<OUTPUT OTYPE=\"report\">").append(document.reportSpec != null ? document.reportSpec : emptyReportSpec()) //$NON-NLS-1$
                    .append("</OUTPUT>"); //$NON-NLS-1$
        }
        b.append("<OUTPUT OTYPE=\"drillreports\"><DRILL_REPORTS>"); //$NON-NLS-1$
        for (Map.Entry<String, DrillMode> e : document.drillModes.entrySet())
        {
            if (e.getValue() == DrillMode.ON)
            {
                b.append("<RID>").append(e.getKey()).append("</RID>"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        b.append("</DRILL_REPORTS><DRILL_LIGHT_REPORTS>"); //$NON-NLS-1$
        for (Map.Entry<String, DrillMode> e : document.drillModes.entrySet())
        {
            if (e.getValue() == DrillMode.ONLIGHT)
            {
                b.append("<RID>").append(e.getKey()).append("</RID>"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        b.append("</DRILL_LIGHT_REPORTS></OUTPUT>"); //$NON-NLS-1$
        // the stand-in keeps no data of earlier refreshes: track data changes are off
        b.append("<OUTPUT OTYPE=\"tdcmode\"><TDC_INFOS><TDCMODE TYPE=\"none\" STATE=\"off\"/></TDC_INFOS></OUTPUT>"); //$NON-NLS-1$
        String properties = document.propertiesXml();
        // the engine's parser reads a DOCUMENTPROPERTIES element that holds at least one property
        if (properties.contains("<DOCUMENTPROPERTY ")) //$NON-NLS-1$
        {
            b.append("<OUTPUT OTYPE=\"properties\">").append(properties).append("</OUTPUT>"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return b.append("</OUTPUTS>").toString(); //$NON-NLS-1$
    }

    /**
     * Keeps the document's new state under a new server token, which the server context tells the engine.
     */
    private IServerResponse changed(String xml)
    {
        String token = UUID.randomUUID().toString();
        document.dataProviders = StandInWorkspaceManagerService.save(key());
        STATES.put(token, document.copy());
        serverContext.setValue("ITechnicalResponse.lastpersistent.server.token", token); //$NON-NLS-1$
        return xml == null ? null : xml(xml);
    }

    /**
     * @return the response of the XML content, in the RETURNDATA element that the engine's parsers read
     */
    private static IServerResponse xml(String xml)
    {
        return new MapServerResponse(new HashMap<String, String>(), status(0, "OK"), //$NON-NLS-1$
                ("<RETURNDATA>" + xml + "</RETURNDATA>").getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private static ITechnicalResponse status(final int code, final String message)
    {
        return new ITechnicalResponse()
        {
            public IStatus getStatus()
            {
                return new IStatus()
                {
                    public int getCode()
                    {
                        return code;
                    }

                    public String getMessage()
                    {
                        return message;
                    }
                };
            }

            public Object getValue(String name)
            {
                return null;
            }
        };
    }
}
