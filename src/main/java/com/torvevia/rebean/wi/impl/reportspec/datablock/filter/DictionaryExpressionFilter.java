/*
 * A leaf filter condition made of a dictionary expression key, an operator and a list of values.
 * The expression is looked up in the session's cache on every read, and setExpression stores the
 * cache identifier rather than the expression itself. Any change to the condition notifies the
 * structure's filter-ranking-modified listener. That covers the expression, the operator, and
 * values added or removed. Setters skip the notification when the new value equals the current
 * one. The custom ID and type setters never notify.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.filter;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.CollectionChecker;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.internal.rom.IDataFilterLeaf;
import com.torvevia.rebean.wi.model.reportspec.FilterOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterValue;
import com.torvevia.rebean.wi.model.reportspec.IDictionaryExpressionFilter;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.util.Cmp;

@WrapperOf(IDataFilterLeaf.class)
public class DictionaryExpressionFilter extends
		AbstractFilterNode.T<IDataFilterLeaf> implements IDictionaryExpressionFilter
{
	private static final long serialVersionUID = 1L;

	public DictionaryExpression getExpression()
	{
		// The lookup runs on each call, so the result always follows the current key.
		return CacheHelper.getCache(getWrapped().getSession()).getDictionaryObject(
				getWrapped().getKey());
	}

	public String getExpressionID()
	{
		return getWrapped().getKey().getObjectValue();
	}

	public void setExpression(DictionaryExpression expression)
	{
		// Returns early when nothing changes, so a no-op set sends no notification.
		if (Cmp.equals(getExpression(), expression)) return;

		getWrapped().setKey(
				CacheHelper.getCache(getWrapped().getSession()).getIdentifier(expression));
		getStructure().getFilterRankingModifiedListener().modified(this);
	}

	public FilterOperator getFilterOperator()
	{
		return getWrapped().getOperator();
	}

	public void setFilterOperator(FilterOperator op)
	{
		if (Cmp.equals(getFilterOperator(), op)) return;

		getWrapped().setOperator(op);
		getStructure().getFilterRankingModifiedListener().modified(this);
	}

	public MovableList<FilterValue> getFilterValues()
	{
		// A new checked view is built on each call. Changes made through it land in the wrapped
		// element's value list and pass through ModifHandler first.
		return ReportSpecCollectionUtils.movableList(CollectionUtils.customCheckedList(
				getWrapped().getFilterValues(), new ModifHandler()));
	}

	private class ModifHandler implements CollectionChecker<FilterValue>
	{
		private static final long serialVersionUID = 1L;
		private DictionaryExpressionFilter me = DictionaryExpressionFilter.this;

		public boolean checkAdd(FilterValue element)
		{
			me.getStructure().getFilterRankingModifiedListener().modified(me);
			return true;
		}

		/**
		 * A move only changes order, so it is accepted without notification.
		 */
		public boolean checkMove(FilterValue element)

		{
			return true;
		}

		public boolean checkRemove(FilterValue element)
		{
			// Notifies only when the value is actually present, so removing an absent value fires
			// nothing. Every check returns true, so no change is ever refused.
			if (me.getWrapped().getFilterValues().contains(element))
			{
				me.getStructure().getFilterRankingModifiedListener().modified(me);
			}
			return true;
		}
	}

	@Override
	public String toString()
	{
		// The output starts with "(name operator " and lists the values separated by ", ",
		// each as its caption followed by "|key" when it has a key.
		StringBuffer buf = new StringBuffer(32);
		buf.append('(').append(getExpression().getName());
		buf.append(' ').append(getFilterOperator());
		buf.append(' ');

		// The counter only decides whether a separator goes before a value. A value with neither
		// caption nor key appends nothing but still gets its separator, so two such values render
		// as ", ".
		int i = 0;
		for (FilterValue value : getFilterValues())
		{
			if (i > 0)
			{
				buf.append(", ");
			}
			if (value.getCaption() != null)
			{
				buf.append(value.getCaption());
			}
			if (value.getKey() != null)
			{
				buf.append('|').append(value.getKey());
			}
			i++;
		}

		buf.append(')');

		return buf.toString();
	}

	final public String getCustomID()
	{
		return getWrapped().getId();
	}

	final public String getCustomType()
	{
		return getWrapped().getType();
	}

	/**
	 * Unlike the condition setters, the custom ID and type setters send no notification.
	 */
	public void setCustomID(String id)
	{
		getWrapped().setId(id);
	}

	public void setCustomType(String customType)
	{
		getWrapped().setType(customType);
	}

}
