package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A CVOM to EROM IGraphic node translation table. Features:
 * <ul>
 * <li>Encapsulates CVOM->EROM IGraphic translation.</li>
 * <li>Guarantees that only one EROM IGraphic node is handed out for any
 * given CVOM IGraphic node.</li>
 * <li>Used by both Region and Graphic nodes, so that they can have
 * references to each others.
 * </ul>
 * 
 */
public class GraphicNodeTable
{
	/**
	 * Wrappers are cached by uid, not id. Hashtable rejects null keys, so a node with a null uid
	 * makes lookup throw NullPointerException.
	 */
	private Hashtable<String, IGraphicNode> m_eromIGraphicNodes = new Hashtable<String, IGraphicNode>();
	private Hashtable<String, IGraphicDefNode> m_eromIGraphicDefNodes = new Hashtable<String, IGraphicDefNode>();
	private ChartObject m_chartObject;

	public <E extends IGraphicNode> List<E> getEROMIGraphicNodes(com.torvevia.visualization.graphic.IGraphicNode[] cvomIGraphicNodes,
																 Class<E> klass)
	{
		// Null array entries are skipped, so the result can be shorter than the input. The array
		// itself must not be null.
		ArrayList<E> eromGraphicNodes = new ArrayList<E>(cvomIGraphicNodes.length);
				
		for (com.torvevia.visualization.graphic.IGraphicNode cvomIGraphicNode : cvomIGraphicNodes)
		{
			E eromGraphicNode = getEROMIGraphicNode(cvomIGraphicNode, klass);
			if (eromGraphicNode != null)
			{
				eromGraphicNodes.add(eromGraphicNode);
			}
		}
		return eromGraphicNodes;
	}

	public <E extends IGraphicDefNode> List<E> getEROMIGraphicDefNodes(com.torvevia.visualization.graphic.IGraphicDefNode[] cvomIGraphicDefNodes,
																	   Class<E> klass)
	{
		ArrayList<E> eromGraphicDefNodes = new ArrayList<E>(cvomIGraphicDefNodes.length);
				
		for (com.torvevia.visualization.graphic.IGraphicDefNode cvomIGraphicDefNode : cvomIGraphicDefNodes)
		{
			E eromGraphicDefNode = getEROMIGraphicDefNode(cvomIGraphicDefNode, klass);
			if (eromGraphicDefNode != null)
			{
				eromGraphicDefNodes.add(eromGraphicDefNode);
			}
		}
		return eromGraphicDefNodes;
	}

	/**
	 * @param cvomIGraphicNode any CVOM IGraphicNode node [may be null].
	 * @return an EROM IGraphic node [may be null].
	 * @throws ReportSDKIllegalArgumentException if the node type is not supported.
	 */
	public <E extends IGraphicNode> E getEROMIGraphicNode(com.torvevia.visualization.graphic.IGraphicNode cvomIGraphicNode,
														  Class<E> klass)
	{
		if (cvomIGraphicNode == null)
		{
			return null;
		}

		// Search the table to see if an EROM IGraphic node has already
		// been created for this CVOM IGraphic node.
		String uid = cvomIGraphicNode.getUid();
		// A cache hit returns the wrapper created earlier, which keeps wrapper identity stable
		// across calls.
		IGraphicNode eromIGraphicNode = m_eromIGraphicNodes.get(uid);
		if (eromIGraphicNode == null)
		{
			// Not found.
			if (cvomIGraphicNode instanceof com.torvevia.visualization.graphic.Region)
			{
				eromIGraphicNode = new Region((com.torvevia.visualization.graphic.Region)cvomIGraphicNode, this);
			}
			else if (cvomIGraphicNode instanceof com.torvevia.visualization.graphic.Graphic)
			{
				eromIGraphicNode = new Graphic((com.torvevia.visualization.graphic.Graphic)cvomIGraphicNode, this);
			}
			else
			{
				// Safe against assertions. If we get here it is a development error.
				throw new ReportSDKIllegalArgumentException("CRSDK00002460",
						"Programming error.");
			}

			// Add to the table so subsequent requests get the same EROM IGraphic node.
			m_eromIGraphicNodes.put(uid, eromIGraphicNode);
		}
		// klass.cast throws ClassCastException if the wrapper cached under this uid is not of the
		// requested type, for example when a Graphic is requested as IRegion.
		return klass.cast(eromIGraphicNode);
	}

	/**
	 * @param cvomIGraphicDefNode any CVOM IGraphicDefNode node [may be null].
	 * @return an EROM IGraphicDefNode node [may be null].
	 * @throws ReportSDKIllegalArgumentException if the node type is not supported.
	 */
	public <E> E getEROMIGraphicDefNode(com.torvevia.visualization.graphic.IGraphicDefNode cvomIGraphicDefNode,
										Class<E> klass)
	{
		if (cvomIGraphicDefNode == null)
		{
			return null;
		}

		// Search the table to see if an EROM IGraphicDef node has already
		// been created for this CVOM IGraphicDef node.
		String uid = cvomIGraphicDefNode.getUid();
		IGraphicDefNode eromIGraphicDefNode = m_eromIGraphicDefNodes.get(uid);

		if (eromIGraphicDefNode == null)
		{
			// Not found.
			if (cvomIGraphicDefNode instanceof com.torvevia.visualization.graphic.RegionDef)
			{
				eromIGraphicDefNode = new RegionDef((com.torvevia.visualization.graphic.RegionDef)cvomIGraphicDefNode, this);
			}
			else if (cvomIGraphicDefNode instanceof com.torvevia.visualization.graphic.PublicGraphicDef)
			{
				eromIGraphicDefNode = new PublicGraphicDef((com.torvevia.visualization.graphic.PublicGraphicDef)cvomIGraphicDefNode, this);
			}
			else if (cvomIGraphicDefNode instanceof com.torvevia.visualization.graphic.PropertyDef)
			{
				eromIGraphicDefNode = new PropertyDef((com.torvevia.visualization.graphic.PropertyDef)cvomIGraphicDefNode, this);
			}
			else
			{
				// Safe against assertions. If we get here it is a development error.
				throw new ReportSDKIllegalArgumentException("CRSDK00002461",
				"Programming error.");
			}

			// Add to the table so subsequent requests get the same EROM IGraphicDef node.
			m_eromIGraphicDefNodes.put(uid, eromIGraphicDefNode);
		}
		// This behaves like the node lookup above: the cast fails if the cached wrapper does not
		// match klass.
		return klass.cast(eromIGraphicDefNode);
	}

	public void setChartObject(ChartObject object) {
		this.m_chartObject = object;
	}
	
	/**
	 * This getter is package-private, so only classes in this package can read the chart object
	 * back.
	 */
	ChartObject getChartObject() {
		return this.m_chartObject;
	}
	
	/**
	 * Synchronize the property values in the EROM tree with the
	 * underlying CVOM tree.
	 */
	public void synchronizePropertyValues()
	{
	    // Only wrappers already handed out are in the table. Regions that have never been
	    // requested are not synchronized.
	    for (IGraphicNode node : m_eromIGraphicNodes.values())
	    {
	        // Only Region entries carry property values.
	        if (node instanceof Region)
	        {
	            ((Region) node).synchronizePropertiesValues();
	        }
	    }
	}

	/**
	 * Push the property values in the EROM tree to the
	 * underlying CVOM tree.
	 */
	public void pushPropertyValues()
	{
	    // As with synchronizing, regions whose wrappers have not yet been created are not pushed.
	    for (IGraphicNode node : m_eromIGraphicNodes.values())
	    {
	        // Only Region entries carry property values.
	        if (node instanceof Region)
	        {
	            ((Region) node).pushPropertiesValues();
	        }
	    }
	}
}
