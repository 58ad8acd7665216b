/*
 * Adapts one report-map node to the ReportMapNode tree interface. Its child lists come from the
 * injected IReportMapService, using this wrapper's context and document, and parents and children
 * are returned as new wrappers built through Rebean3. getPath produces the index path that
 * WIReportMap.getNodeFromPath parses: the root report's position in the report map, then '/', then
 * the position of each section under its parent, joined by ';'. A node with no parent is typed
 * "Report", and any other node "Section".
 */
package com.torvevia.rebean.wi.internal.viewing.reportmap;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.Report;
import com.torvevia.rebean.wi.ReportMapNode;
import com.torvevia.rebean.wi.TreeNode;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.internal.viewing.reports.WIReport;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportMapNode;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.rebean.wi.services.IReportMapService;
import com.torvevia.sdk.core.context.IContext;
import com.google.inject.Inject;

import java.util.List;

@WrapperOf(value = {IContext.class, IDocumentInstance.class, IReportMapNode.class})
public class WIReportMapNode extends AbstractContextedObjectWrapper<IReportMapNode, WIReportMapNode> implements
    ReportMapNode
{
	private static final String REPORT_NODE = "Report";
	private static final String SECTION_NODE = "Section";

	// Declared final and null, but filled by field injection; the methods that use it assert that
	// it is set.
	@Inject
	private final IReportMapService reportMapService = null;

	@Override
	public String getDescription()
	{
		return "";
	}

	@Override
	public String getHTMLAnchorName()
	{
		assert getWrapped() != null;
		return getWrapped().getReference();
	}

	@Override
	public String getName()
	{
		assert getWrapped() != null;
		return getWrapped().getNodeName();
	}

	@Override
	public String getPath()
	{
		assert reportMapService != null;
		// Built from the leaf upward by inserting at the front. For a section at child 1 of a
		// section that is child 2 of report 0, it goes "1", ";1", "2;1", "/2;1", then "0/2;1". A
		// report on its own gives just "0".
		final StringBuilder path = new StringBuilder(1);
		IReportMapNode node = getWrapped();
		IReportMapNode parent = node.getParent();
		while (parent != null)
		{
			final List<IReportMapNode> list = reportMapService.getIndexNodes(getCtx(), getDoc(), parent);
			// List.indexOf yields -1 when the node is not among its parent's index nodes, and that
			// -1 goes into the path as is.
			path.insert(0, list.indexOf(node));
			node = parent;
			parent = node.getParent();
			if (parent != null)
			{
				path.insert(0, ';');
			}
		}
		// The '/' is added only below a report, so a report's path holds no separator.
		if (getWrapped().getParent() != null)
		{
			path.insert(0, '/');
		}
		// After the loop, node is the root report, and it is looked up in the full report list to
		// give the leading index.
		final List<IReportNode> list = reportMapService.getReportMap(getCtx(), getDoc());
		path.insert(0, list.indexOf(node));

		return path.toString();
	}

	@Override
	public Report getReport() throws REException
	{
		assert getWrapped() != null;
		IReportMapNode node = getWrapped();
		// Climbs to the root, which the following assert expects to be the report node.
		while (node.getParent() != null)
		{
			node = node.getParent();
		}
		assert node instanceof IReportNode;
		return Rebean3.getSimpleWrapper(WIReport.class, getCtx(), getDoc(), (IReportNode) node);
	}

	@Override
	public String getType()
	{
		assert getWrapped() != null;
		return getWrapped().getParent() == null ? REPORT_NODE : SECTION_NODE;
	}

	@Override
	public TreeNode getChildAt(final int childIndex)
	{
		assert reportMapService != null;
		final List<IReportMapNode> list = reportMapService.getIndexNodes(getCtx(), getDoc(), getWrapped());
		// No range check is done here; an index outside [0, size) throws from List.get, so
		// WIReportMap checks the bounds before calling.
		final IReportMapNode child = list.get(childIndex);
		return Rebean3.getSimpleWrapper(WIReportMapNode.class, getCtx(), getDoc(), child);
	}

	@Override
	public int getChildCount()
	{
		assert reportMapService != null;
		assert getWrapped() != null;
		return reportMapService.getIndexNodes(getCtx(), getDoc(), getWrapped()).size();
	}

	@Override
	public int getIndex(final TreeNode node)
	{
		assert reportMapService != null;
		assert getWrapped() != null;

		final IReportMapNode node2 = getWrapped();
		final List<IReportMapNode> childIndexNodes = reportMapService.getIndexNodes(getCtx(), getDoc(), node2);

		// Returns -1 when the argument is not a WIReportMapNode or is not among this node's index
		// children.
		return node instanceof WIReportMapNode ? childIndexNodes.indexOf(((WIReportMapNode) node).getWrapped()) : -1;

	}

	@Override
	public TreeNode getParent()
	{
		assert getWrapped() != null;

		return Rebean3.getSimpleWrapper(WIReportMapNode.class, getCtx(), getDoc(), getWrapped().getParent());
	}

	@Override
	public boolean isLeaf()
	{
		assert getWrapped() != null;
		// Leaf status comes from the model node's own hasChild flag, not from the service's child
		// list that getChildCount counts.
		return !getWrapped().hasChild();
	}

}
