/*
 * A combining node of the filter tree, holding a combination operator and child filter components.
 * getFilterNodes exposes the children as IFilterNode wrappers through the converter of
 * FilterWrapperHandler, which registers both leaf and container classes, so containers nest.
 * Changing the operator notifies the structure's filter-ranking-modified listener, and so does
 * adding or removing a child. toString renders the subtree by calling each child's toString in
 * turn.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.filter;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.CollectionChecker;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.internal.rom.IDataFilterComponent;
import com.torvevia.rebean.wi.internal.rom.IDataFilterNode;
import com.torvevia.rebean.wi.model.reportspec.FilterCombinationOperator;
import com.torvevia.rebean.wi.model.reportspec.IFilterContainer;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.sap.sl.util.Cmp;

@WrapperOf(IDataFilterNode.class)
public class FilterContainer extends
		AbstractFilterNode.T<IDataFilterNode> implements IFilterContainer
{
	private static final long serialVersionUID = 1L;

	public FilterCombinationOperator getCombinationOperator()
	{
		return getWrapped().getOperator();
	}

	public void setCombinationOperator(FilterCombinationOperator op)
	{
		// Returns early when the operator is unchanged, so no notification is sent.
		if (Cmp.equals(getCombinationOperator(), op)) return;

		getWrapped().setOperator(op);
		getStructure().getFilterRankingModifiedListener().modified(this);
	}

	public MovableList<IFilterNode> getFilterNodes()
	{
		// There are two layers, each built fresh per call. The inner one is a checked view over
		// the wrapped children. The outer one converts between components and IFilterNode
		// wrappers.
		return ReportSpecCollectionUtils.conversionMovableList(IFilterNode.class,
				RSManager.getConverter(FilterWrapperHandler.class),
				CollectionUtils.customCheckedList(getWrapped().getChildren(), new ModifHandler()));
	}

	private class ModifHandler implements CollectionChecker<IDataFilterComponent>
	{
		private static final long serialVersionUID = 1L;
		private FilterContainer me = FilterContainer.this;

		public boolean checkAdd(IDataFilterComponent element)
		{
			me.getStructure().getFilterRankingModifiedListener().modified(me);
			return true;
		}

		/**
		 * Reordering children is always accepted and sends no notification.
		 */
		public boolean checkMove(IDataFilterComponent element)

		{
			return true;
		}

		public boolean checkRemove(IDataFilterComponent element)
		{
			// Notifies only for a child that is actually present; every check returns true, so
			// nothing is refused.
			if (me.getWrapped().getChildren().contains(element))
			{
				me.getStructure().getFilterRankingModifiedListener().modified(me);
			}

			return true;
		}
	}

	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer(32);
		buf.append('(').append(getCombinationOperator());
		buf.append(' ');

		// Child strings are appended with no separator, so two leaves appear back to back as
		// "(...)(...)" after the operator and a space.
		for (IFilterNode node : getFilterNodes())
		{
			buf.append(node.toString());
		}

		buf.append(')');
		return buf.toString();
	}
}
