package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlWriter;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.rebean.wi.impl.viewing.views.html.data.MetaDataDictionary;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.model.viewing.IHtmlImageUrlProvider;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

import java.io.InputStream;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;

/**
 * The class responsible for generating the Html representation of <code>ReportOutputModel</code>
 */
public abstract class HtmlGenerator
{
    /**
     * The Report Engine Output Service.
     */
    private final IReportEngineOutputService outputService = Core.getService(IReportEngineOutputService.class);

    /**
     * Context for the current invocation.
     */
    private IContext context;

    /**
     * The Document object representing the resulting model.
     */
    private IDocumentInstance document;

    /**
     * XML Reader used to read the <code>ReportOutputModel</code> xml
     */
    protected XmlReader reader;

    /**
     * The html writer we use to generate all the html.
     */
    protected HtmlWriter writer;

    /**
     * Name table of the <code>ReportOutputModel</code> xml
     */
    protected ReportOutputNameTable reportOutputNameTable;

    /**
     * Dictionary used for generating and re-using css styles
     */
    protected StyleDictionary styleDictionary;

    /**
     * Dictionary used for generating and re-using metadata
     */
    protected MetaDataDictionary metaDataDictionary;

    /**
     * The url provider that will be called to denormalize the urls which identifies images.
     */
    private IHtmlImageUrlProvider urlProvider;

    /**
     * Container for the arguments passed to the constructor
     */
    protected HtmlGeneratorArguments arguments;

    /**
     * flag mhtml mode
     */
    private boolean isMHtml = false;

    /**
     * flag reportparts mode (i.e. seperate panels)
     */
    private boolean isReportPart = false;

    /**
     * flag drill mode
     */
    private boolean isDrillEnabled = false;

    /**
     * place to remember from content specified size for hierarchical icons
     */
    private String hierarchicalIconSize = "13";

    /**
     * same adjusting for drill icons.
     */
    private String drillIconSize = "22";

    /**
     * Construct this object with the IDocument and InputStream representing the model.
     * @param context the request context object
     * @param document the document object representing the resulting model
     * @param inputStream the input stream from which we will read the xml model
     * @param outputWriter the writer where to output the result
     * @param urlProvider used to denormalize urls which identify images.
     * @param args the command arguments
     */
    public HtmlGenerator(final IContext context, final IDocumentInstance document, final InputStream inputStream,
            final Writer outputWriter, final IHtmlImageUrlProvider urlProvider, final Map<String, String> args)
    {
        // Guard clauses.
        Check.isNotNull(context, "context");
        // urlProvider and args are not checked here. urlProvider is checked only by an assert when
        // getImageUrl is called.
        Check.isNotNull(document, "document");
        Check.isNotNull(inputStream, "stream");
        Check.isNotNull(outputWriter, "writer");

        try
        {
            // Build this state.
            this.context = context;
            this.document = document;
            this.reader = new XmlReader(inputStream);
            this.writer = new HtmlWriter(outputWriter);
            // GraphElement compares reader.getName() by reference against names from this table.
            // The table must therefore be built from the same reader that is later read.
            this.reportOutputNameTable = new ReportOutputNameTable(reader);
            this.urlProvider = urlProvider;
            this.arguments = new HtmlGeneratorArguments(args);
        }
        catch (final XmlException e)
        {
            // An unreadable input stream is reported as an invalid server response.
            throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
        }
    }

    /**
     * Gets the XML Reader
     * @return the XML Reader
     */
    public final XmlReader getReader()
    {
        return reader;
    }

    /**
     * Gets the html writer we use to generate all the html.
     * @return the html writer we use to generate all the html.
     */
    public final HtmlWriter getWriter()
    {
        return writer;
    }

    /**
     * Gets the name table of the <code>ReportOutputModel</code> xml
     * @return the name table of the <code>ReportOutputModel</code> xml
     */
    public final ReportOutputNameTable getNameTable()
    {
        return reportOutputNameTable;
    }

    /**
     * Gets the Dictionary used for generating and re-using css styles
     * @return the Dictionary used for generating and re-using css styles
     */
    public final StyleDictionary getStyleDictionary()
    {
        // styleDictionary is never assigned in this class and stays null unless a subclass sets
        // it. GraphElement.GenerateChart calls methods on it whenever a graph has a sid.
        return styleDictionary;
    }

    /**
     * Gets the Dictionary used for generating and re-using metadata
     * @return the Dictionary used for generating and re-using metadata
     */
    public final MetaDataDictionary getMetaDataDictionary()
    {
        return metaDataDictionary;
    }

    /**
     * Returns a url for a given image's name.
     * @param name name of the image
     * @return a url for a given image's name.
     */
    public final String getImageUrl(final String name)
    {
        Check.isNotEmpty(name, "name");
        // These asserts run only when assertions are enabled. Otherwise a null field reaches the
        // provider call.
        assert null != context;
        assert null != document;
        assert null != urlProvider;

        return urlProvider.getImageUrl(context, document, name);
    }

    /**
     * Returns blob data for the image.
     * @param name name of the image
     * @return blob data for the image.
     */
    public final IDocumentOutput getImage(final String name)
    {
        Check.isNotEmpty(name, "name");
        assert outputService != null;
        assert context != null;
        assert null != document;

        return outputService.getBlob(context, document, name);
    }

    /**
     * Gets the Container for the arguments passed to the constructor
     * @return the Container for the arguments passed to the constructor
     */
    public final HtmlGeneratorArguments getArguments()
    {
        return arguments;
    }

    /**
     * Transforms the Report Engine Output Xml into Html.
     */
    public void Transform()
    {
        // All parsing is delegated to the subclass; this class adds no steps before or after.
        ParseReportOutputXml();
    }

    /**
     * Delegates the parsing of the report engine output Xml is to the subclass.
     */
    protected abstract void ParseReportOutputXml();

    /**
     * Gets the mHtml mode
     * @return the MHtml mode flag.
     */
    public boolean getMHtmlMode()
    {
        return isMHtml;
    }

    /**
     * Gets the drill mode
     * @return the drill mode flag
     */
    public boolean getDrillMode()
    {
        return isDrillEnabled;
    }

    /**
     * Sets the mHtml mode.
     * @param mode to set
     */
    public void setMHtmlMode(final boolean mode)
    {
        isMHtml = mode;
    }

    /**
     * Should we generate meta data?
     * @return the value.
     */
    public boolean mustGenerateMetaData()
    {
        // Metadata is turned off only by MHTML mode.
        return !isMHtml;
    }

    /**
     * Gets the flag for a Report Part.
     * @return the Report Part flag
     */
    public boolean getReportParts()
    {
        return isReportPart;
    }

    /**
     * Sets the flag for a Report Part.
     * @param mode to set
     */
    public void setReportParts(final boolean mode)
    {
        isReportPart = mode;
    }

    /**
     * Sets the hierarchical icon size
     * @param inSize required hierarchical icon size (e.g. 13)
     */
    public void setHierarchicalIconSize(final String inSize)
    {
        // The value is stored as given, without checks; null or non-numeric text is accepted.
        hierarchicalIconSize = inSize;
    }

    /**
     * Gets the hierarchical icon size from content (default 13)
     * @return hierarchical icon size
     */
    public final String getHierarchicalIconSize()
    {
        return this.hierarchicalIconSize;
    }

    /**
     * Gets the drill up icon size from content
     * @return drill up icon size
     */
    public final String getDrillUpIconSize()
    {
        // drillIconSize is private and has no setter, so this always returns "22".
        return this.drillIconSize;
    }

    /**
     * Gets the locale of the report document, used for translations in html.
     * @return Locale
     */
    public Locale getLocale()
    {
        // The service is looked up again on every call.
        IDocumentInstanceService docInstanceService = Core.getService(IDocumentInstanceService.class);
        return docInstanceService.getDocumentLocale(context, document);
    }

    /**
     * Read the media properties.
     */
    protected void readMediaProperties()
    {
        try
        {
            // Scans from the current position. It stops either after the first drillmode property,
            // once the rest of media has been skipped, or at the media end element. isDrillEnabled
            // is only ever set to true here.
            while (true)
            {
                if (XmlEventType.START_ELEMENT == reader.getEventType())
                {
                    if (reportOutputNameTable.getView().getElements().getProperty() == reader.getName())
                    {
                        String attr = Strings.emptyForNull(reader.getAttributeValue("name"));
                        if (attr.equals("drillmode"))
                        {
                            attr = Strings.emptyForNull(reader.readTextElement(XMLTags.Namespace,
                                    "property"));
                            // The match is exact and case-sensitive. Any value other than "yes",
                            // including a missing one, leaves drill mode unchanged.
                            if (attr.equals("yes"))
                            {
                                isDrillEnabled = true;
                            }
                            // Skipping to the media end element leaves the reader in the same
                            // place as the other exit from this loop.
                            reader.readToEndElement(XMLTags.Namespace, "media");
                            break;
                        }
                    }
                }
                else if (XmlEventType.END_ELEMENT == reader.getEventType())
                {
                    if (reportOutputNameTable.getView().getElements().getMedia() == reader.getName())
                    {
                        break;
                    }
                }

                reader.next();
            }
        }
        catch (final XmlException e)
        {
            throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
        }
    }
}
