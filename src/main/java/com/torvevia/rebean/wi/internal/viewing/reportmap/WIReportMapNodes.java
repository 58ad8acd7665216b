/*
 * Presents the list of top-level report nodes as an indexed collection. Each entry is wrapped on
 * demand as a WIReportMapNode that carries the same context and document. The child count is the
 * list size.
 */
package com.torvevia.rebean.wi.internal.viewing.reportmap;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.ReportMapNode;
import com.torvevia.rebean.wi.ReportMapNodes;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;

@WrapperOf(value = {IContext.class, IDocumentInstance.class, List.class})
public class WIReportMapNodes extends AbstractContextedObjectWrapper<List<IReportNode>, WIReportMapNodes> implements
        ReportMapNodes
{
	@Override
	public ReportMapNode getChildAt(int childIndex) throws REException
	{
		// An index outside [0, size) throws from List.get, since no bounds check is done here.
		IReportNode reportNode = getWrapped().get(childIndex);
		return Rebean3.getSimpleWrapper(WIReportMapNode.class, getCtx(), getDoc(), reportNode);
	}

	@Override
	public int getChildCount()
	{
		return getWrapped().size();

	}

}
