/*
 * Exposes a document's list of report nodes as a Reports collection, wrapping a node in a new
 * WIReport that shares this wrapper's context and document on each access. Lookups by name or ID
 * scan the list in order, return the first match and give null when none matches; Check.isNotEmpty
 * validates the argument first.
 */
package com.torvevia.rebean.wi.internal.viewing.reports;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.Report;
import com.torvevia.rebean.wi.Reports;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.util.List;

/**
*	Rebean3 implemtation of Reports.
*	Wrapped object: (IContext, IDocumentInstance, List<IReportNode>)
*/
@WrapperOf({IContext.class, IDocumentInstance.class, List.class})
public class WIReports extends AbstractContextedObjectWrapper <List<IReportNode>, WIReports> implements Reports 
{

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Reports#getCount()
	 */
	public int getCount() 
	{
		return this.getWrapped().size();
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Reports#getItem(int)
	 */
	public Report getItem(int i) 
	{
		// Indexing goes straight to the list, so an index outside 0 to getCount()-1 raises the
		// list's IndexOutOfBoundsException.
		return Rebean3.getSimpleWrapper(WIReport.class, this.getCtx(), this.getDoc(), this.getWrapped().get(i));
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Reports#getItem(java.lang.String)
	 */
	public Report getItem(String name) throws REException 
	{
		Check.isNotEmpty(name,"name");

		// Names are compared exactly with equals, so case matters and a duplicate name resolves to
		// the earlier node.
		for(IReportNode report : this.getWrapped())
			if(name.equals(report.getNodeName()))
				return Rebean3.getSimpleWrapper(WIReport.class, this.getCtx(), this.getDoc(), report);

		return null;
	}

	/* (non-Javadoc)
	 * @see com.torvevia.rebean.wi.Reports#getItemByID(java.lang.String)
	 */
	public Report getItemByID(String ID) throws REException 
	{
		Check.isNotEmpty(ID,"ID");

		for(IReportNode report : this.getWrapped()) 
			if(ID.equals(report.getID()))
				return Rebean3.getSimpleWrapper(WIReport.class, this.getCtx(), this.getDoc(), report);

		return null;
	}

}
