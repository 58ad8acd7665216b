package com.sap.sl.sdk.standin;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.datasourceinfo.DirectOlapAccessDataSourceInfoFactory;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.queryspec.serialization.QuerySpecSerializer;
import com.sap.sl.repository.item.info.RepositoryItemInfoFactory;
import com.sap.sl.workspace.impl.WorkspaceImpl;
import com.torvevia.sdk.core.server.ServerKey;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A plain stand-in for a semantic layer workspace: it keeps the key it was loaded from, its data
 * providers, parameters and dictionary, and whether it was closed. Its data providers are written
 * as a DATAPROVIDERS element (each DATAPROVIDER with its ID, NAME, UNIVERSE and the XML of its
 * query specification as text), which the document that holds the workspace keeps.
 */
public class StandInWorkspace extends WorkspaceImpl implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final ServerKey serverKey;
    private final List<DataProvider> dataProviders = new ArrayList<DataProvider>();
    private final List<Parameter> parameters = new ArrayList<Parameter>();
    private final StandInDictionary dictionary = new StandInDictionary();
    private boolean closed;

    public StandInWorkspace(ServerKey serverKey)
    {
        this.serverKey = serverKey;
    }

    public ServerKey getServerKey()
    {
        return serverKey;
    }

    List<DataProvider> getDataProviders()
    {
        return dataProviders;
    }

    List<Parameter> getParameters()
    {
        return parameters;
    }

    StandInDictionary getDictionary()
    {
        return dictionary;
    }

    void close()
    {
        closed = true;
    }

    public boolean isClosed()
    {
        return closed;
    }

    /**
     * Removes the data providers and everything of the dictionary.
     */
    void clear()
    {
        dataProviders.clear();
        dictionary.getExpressions().clear();
        dictionary.getLinks().clear();
        dictionary.getVariables().clear();
    }

    /**
     * @return a new data provider on the universe, "DP" and the first number that no data provider of the workspace
     *         has, named "Query" and that number plus one
     */
    StandInDataProvider addDataProvider(StandInUniverse universe, DataSourceInfo dataSourceInfo, String id, String name)
    {
        int n = 0;
        while (id == null)
        {
            id = "DP" + n; //$NON-NLS-1$
            for (DataProvider dp : dataProviders)
            {
                if (dp.getID().equals(id))
                {
                    id = null;
                }
            }
            n++;
        }
        StandInDataProvider dp = new StandInDataProvider(this, id, name != null ? name : "Query " + n, universe, //$NON-NLS-1$
                dataSourceInfo);
        dataProviders.add(dp);
        dictionary.getExpressions().put(id, new ArrayList<com.sap.sl.dictionary.DPExpression>());
        return dp;
    }

    /**
     * The objects to drill on, as the report server gives them to the engine: for each data provider, the navigation
     * paths of its universe that hold a dimension of its query (DRILL_HIER, KEY: the data provider's id and the
     * path's, DPKEY), each with its dimensions from the top (DRILL_DIM: KEY, CAPTION, DSKEY, IN_SCOPE "yes" for a
     * dimension of the query); the dimensions and details of the query on no path are free (FREE_OBJECTS).
     * @return the DRILLINFOS element of the workspace
     */
    public String drillInfos()
    {
        StringBuilder hierarchies = new StringBuilder();
        StringBuilder free = new StringBuilder();
        for (DataProvider dataProvider : dataProviders)
        {
            StandInDataProvider dp = (StandInDataProvider) dataProvider;
            List<String> inQuery = new ArrayList<String>();
            for (com.sap.sl.dictionary.DPExpression e : dictionary.getExpressions().get(dp.id))
            {
                inQuery.add(e.getDataSourceObjectID());
            }
            List<String> onPath = new ArrayList<String>();
            for (StandInUniverse.UniverseHierarchy hierarchy : dp.universe.hierarchies)
            {
                boolean used = false;
                for (String level : hierarchy.levels)
                {
                    used |= inQuery.contains(level);
                }
                if (!used)
                {
                    continue;
                }
                hierarchies.append("<DRILL_HIER KEY=\"").append(escape(dp.id + "." + hierarchy.id)) //$NON-NLS-1$ //$NON-NLS-2$
                        .append("\" CAPTION=\"").append(escape(hierarchy.name)).append("\" DPKEY=\"") //$NON-NLS-1$ //$NON-NLS-2$
                        .append(escape(dp.id)).append("\">"); //$NON-NLS-1$
                for (String level : hierarchy.levels)
                {
                    hierarchies.append(drillObject("DRILL_DIM", dp, dp.universe.objects.get(level), //$NON-NLS-1$
                            inQuery.contains(level)));
                    onPath.add(level);
                }
                hierarchies.append("</DRILL_HIER>"); //$NON-NLS-1$
            }
            for (String id : inQuery)
            {
                StandInUniverse.UniverseObject object = dp.universe.objects.get(id);
                if (!onPath.contains(id) && object.qualification != com.sap.sl.dictionary.ExpressionQualification.MEASURE)
                {
                    free.append(drillObject(object.qualification == com.sap.sl.dictionary.ExpressionQualification.DIMENSION
                            ? "DRILL_DIM" : "DRILL_DETAIL", dp, object, true)); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
        return "<DRILLINFOS><DRILL_HIERS>" + hierarchies + "</DRILL_HIERS><FREE_OBJECTS>" + free //$NON-NLS-1$ //$NON-NLS-2$
                + "</FREE_OBJECTS></DRILLINFOS>"; //$NON-NLS-1$
    }

    private static String drillObject(String tag, StandInDataProvider dp, StandInUniverse.UniverseObject object,
            boolean inScope)
    {
        return "<" + tag + " KEY=\"" + escape(dp.id + "." + object.id) + "\" CAPTION=\"" + escape(object.name) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                + "\" DSKEY=\"" + escape(object.id) + "\" IN_SCOPE=\"" + (inScope ? "yes" : "no") + "\"/>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
    }

    /**
     * @return the DATAPROVIDERS element of the workspace's data providers
     */
    String toXml()
    {
        try
        {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElement("DATAPROVIDERS"); //$NON-NLS-1$
            document.appendChild(root);
            for (DataProvider dataProvider : dataProviders)
            {
                StandInDataProvider dp = (StandInDataProvider) dataProvider;
                Element e = document.createElement("DATAPROVIDER"); //$NON-NLS-1$
                e.setAttribute("ID", dp.id); //$NON-NLS-1$
                e.setAttribute("NAME", dp.name); //$NON-NLS-1$
                e.setAttribute("UNIVERSE", dp.universe.cuid); //$NON-NLS-1$
                if (dp.querySpec != null)
                {
                    e.setTextContent(dp.querySpec);
                }
                root.appendChild(e);
            }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); //$NON-NLS-1$
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(document), new StreamResult(w));
            return w.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds the data providers of a DATAPROVIDERS element, on their universes, with their query specifications.
     */
    void load(String xml)
    {
        Element root;
        try
        {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
                    .getDocumentElement();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Not the data providers of a workspace: " + e.getMessage(), e); //$NON-NLS-1$
        }
        NodeList list = root.getElementsByTagName("DATAPROVIDER"); //$NON-NLS-1$
        for (int i = 0; i < list.getLength(); i++)
        {
            Element e = (Element) list.item(i);
            String cuid = e.getAttribute("UNIVERSE"); //$NON-NLS-1$
            DataSourceInfo info = DirectOlapAccessDataSourceInfoFactory.INSTANCE
                    .createDirectOlapAccessDataSourceInfo(RepositoryItemInfoFactory.INSTANCE.createCmsItemInfo(cuid, null));
            StandInDataProvider dp = addDataProvider(StandInUniverse.read(cuid), info, e.getAttribute("ID"), //$NON-NLS-1$
                    e.getAttribute("NAME")); //$NON-NLS-1$
            if (e.getTextContent().length() > 0)
            {
                dp.querySpec = e.getTextContent();
                dictionary.update(dp, QuerySpecSerializer.fromXML(dp.querySpec));
            }
        }
    }
}
