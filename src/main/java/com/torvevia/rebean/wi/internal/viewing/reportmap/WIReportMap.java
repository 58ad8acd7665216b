/*
 * Wraps a list of top-level report nodes as a report map and resolves index paths to nodes in it.
 * getNodeFromPath walks the tree one index at a time. The first index picks a report from the
 * WIReportMapNodes view that getStructure builds, and each later index picks a child of the node
 * reached so far. A bad index, a non-numeric token or an empty path each end in an
 * IllegalArgumentException naming "path".
 */
package com.torvevia.rebean.wi.internal.viewing.reportmap;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.ReportMap;
import com.torvevia.rebean.wi.ReportMapNode;
import com.torvevia.rebean.wi.ReportMapNodes;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.IllegalArgumentException;

import java.io.Serializable;
import java.util.List;
import java.util.StringTokenizer;

@WrapperOf(value = {IContext.class, IDocumentInstance.class, List.class})
public class WIReportMap extends AbstractContextedObjectWrapper<List<IReportNode>, WIReportMap> implements ReportMap
{

	@Override
	public ReportMapNode getNodeFromPath(final String path) throws REException
	{
		// Both '/' and ';' are delimiters and empty tokens are skipped, so "0/2;1" yields 0, 2, 1:
		// report 0, then its child 2, then that node's child 1.
		final StringTokenizer pathTokenizer = new StringTokenizer(path, "/;");
		ReportMapNode node = null;
		// Marks exceptions raised on purpose by the range checks, so the catch rethrows them as
		// they are instead of building a new one.
		boolean deferThrow = false;
		try
		{
			for (; pathTokenizer.hasMoreTokens();)
			{
				final int index = Integer.parseInt(pathTokenizer.nextToken());
				if (node == null)
				{
					// A valid index lies in [0, childCount); a negative or too-large index fails
					// here before the list is touched.
					if (index >= 0 && index < getStructure().getChildCount())
					{
						node = getStructure().getChildAt(index);
					}
					else
					{
						deferThrow = true;
						throw ExceptionBuilder.make(IllegalArgumentException.class, new Serializable[] {"path"});
					}
				}
				else
				{
					if (index >= 0 && index < node.getChildCount())
					{
						// The cast relies on children being ReportMapNode instances, which
						// WIReportMapNode.getChildAt supplies.
						node = (ReportMapNode) node.getChildAt(index);
					}
					else
					{
						deferThrow = true;
						throw ExceptionBuilder.make(IllegalArgumentException.class, new Serializable[] {"path"});
					}
				}
			}
		}
		catch (final Exception ex)
		{
			if (deferThrow)
			{
				throw (RuntimeException) ex;
			}
			else
			{
				// Any other failure is replaced with the same exception; a NumberFormatException
				// from a token such as "a" is one example.
				throw ExceptionBuilder.make(IllegalArgumentException.class, new Serializable[] {"path"});
			}
		}
		// Node is still null only when the path held no tokens, such as "" or "/;".
		if (node == null)
		{
			throw ExceptionBuilder.make(IllegalArgumentException.class, new Serializable[] {"path"});
		}
		else
		{
			return node;
		}
	}

	@Override
	public ReportMapNodes getStructure()
	{
		return Rebean3.getSimpleWrapper(WIReportMapNodes.class, getCtx(), getDoc(), getWrapped());
	}

	@Override
	public void refresh()
	{
		// no -op
	}
}
