/*
 * Reads, builds, merges and removes the filter trees on report elements, going through the filter
 * service from ServicesHelper. A filter tree holds dictionary-expression filters, which are
 * leaves, and filter containers that join their children with AND or OR. Merging follows one
 * pattern: fetch the element's current root, then either extend an AND root in place or wrap a
 * single filter or an OR root (as a clone) in a new AND root, and apply the result. Removal walks
 * the containers, keeps filters whose custom type is "inputform", and prunes containers left
 * empty, removing the whole filter when the root empties.
 */
package com.sap.webi.client.toolkit.filters;

import com.torvevia.rebean.wi.model.reportspec.FilterCombinationOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterValue;
import com.torvevia.rebean.wi.model.reportspec.IDictionaryExpressionFilter;
import com.torvevia.rebean.wi.model.reportspec.IFilterContainer;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.services.IFilterService;
import com.torvevia.sdk.core.model.Initializer;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.reporting.ReportElementsHelper;
import com.sap.webi.client.toolkit.services.ServicesHelper;
import com.sap.webi.client.toolkit.util.CoreUtil;

import java.util.ArrayList;
import java.util.List;

public class QuickFilterHelper {
	/**
	 * 
	 * @param expr
	 * @param filterValue
	 * @param operator
	 * @param reportStructure
	 * @return
	 */
	public static IFilterNode createFilter(
			final DictionaryExpression expr,
			final FilterValue filterValue,
			final FilterOperator operator,
			final IRSReportStructure reportStructure)
	{
		// Wraps the single value in a one-element array so the array overload does all the
		// building.
		FilterValue[] filterValues = new FilterValue[1];
		filterValues[0] = filterValue;

		return createFilter(expr, filterValues, operator, reportStructure);
	}
	
	/**
	 * 
	 * @param expr
	 * @param filterValues
	 * @param operator
	 * @param reportStructure
	 * @return
	 */
	public static IFilterNode createFilter(
			final DictionaryExpression expr,
			final FilterValue[] filterValues,
			final FilterOperator operator,
			final IRSReportStructure reportStructure)
	{
		// The report structure is cast to Initializer for CoreUtil.create, so it must also
		// implement that interface or the cast fails at runtime.
		IDictionaryExpressionFilter filter = 
			CoreUtil.create(IDictionaryExpressionFilter.class, (Initializer) reportStructure);
		filter.setExpression(expr);
		filter.setFilterOperator(operator);
		// Values are appended in array order; an empty array gives a filter with no values, and a
		// null array throws NullPointerException.
		for (int i=0; i<filterValues.length; i++) {
			filter.getFilterValues().add(filterValues[i]);
		}
		return filter;
	}

	/**
	 * 
	 * @param expr
	 * @param filterValueList
	 * @param operator
	 * @param reportStructure
	 * @return
	 */
	public static IFilterNode createFilter(
			final DictionaryExpression expr,
			final List<FilterValue> filterValueList,
			final FilterOperator operator,
			final IRSReportStructure reportStructure)
	{
		// Same construction as the array overload, with values taken from a list and added in list
		// order.
		IDictionaryExpressionFilter filter = 
			CoreUtil.create(IDictionaryExpressionFilter.class, (Initializer) reportStructure);
		filter.setExpression(expr);
		filter.setFilterOperator(operator);
		for (int i=0; i<filterValueList.size(); i++) {
			filter.getFilterValues().add(filterValueList.get(i));
		}
		return filter;
	}
	
	/**
	 * 
	 * @param element
	 * @param filtersToAdd
	 * @param reportStructure
	 * @throws Exception
	 */
	public static void setFilters(IRSReportElementContainer element,
			List<IFilterNode> filtersToAdd, IRSReportStructure reportStructure)
	throws Exception
	{
		IFilterService filterService = ServicesHelper.getFilterService();

		// The current root decides how the new nodes are merged: none, a single filter, or a
		// container.
		IFilterNode filters = filterService.getFilter(element);
		if (filters == null)
		{
			// With no existing filter, two or more nodes are combined under a new AND container.
			// Exactly one node is used as the root directly, and an empty list makes get(0) throw
			// IndexOutOfBoundsException.
			if (filtersToAdd.size() > 1) {
				IFilterContainer container = CoreUtil.create(IFilterContainer.class, (Initializer) reportStructure);
				container.setCombinationOperator(FilterCombinationOperator.AND);
				for (IFilterNode node : filtersToAdd) {
					container.getFilterNodes().add(node);
				}
				filters = container;
			} else {
				filters = filtersToAdd.get(0);
			}

		} else if (filters instanceof IDictionaryExpressionFilter) {
			// An existing single filter becomes the first child of a new AND container. It is
			// added as a clone, and the new nodes follow as siblings.
			IFilterContainer container = CoreUtil.create(IFilterContainer.class, (Initializer) reportStructure);
			container.setCombinationOperator(FilterCombinationOperator.AND);
			container.getFilterNodes().add(filters.clone());
			for (IFilterNode node : filtersToAdd) {
				container.getFilterNodes().add(node);
			}
			filters = container;
		} else if (filters instanceof IFilterContainer) {
			IFilterContainer container = (IFilterContainer) filters;

			// New nodes cannot be appended to an OR root without changing its meaning, so a clone
			// of the OR root goes under a new AND container. For example, OR[A,B] plus C gives
			// AND[OR[A,B],C] rather than OR[A,B,C].
			if (FilterCombinationOperator.OR.equals(container.getCombinationOperator()))
			{
				IFilterContainer newContainer = CoreUtil.create(IFilterContainer.class, (Initializer) reportStructure);
				newContainer.setCombinationOperator(FilterCombinationOperator.AND);
				newContainer.getFilterNodes().add(container.clone());
				for (IFilterNode node : filtersToAdd) {
					newContainer.getFilterNodes().add(node);
				}
				filters = newContainer;
			} else {
				// A root that is not OR is extended in place, so the container the service
				// returned is changed before applyFilter runs.
				for (IFilterNode node : filtersToAdd) {
					container.getFilterNodes().add(node);
				}
			}
		}
		// The merged root is applied without cloning, unlike setFiltersOnReportElement, which
		// applies a clone.
		filterService.applyFilter(element, filters);
	}

	/**
	 * 
	 * @param element
	 * @param filtersToAdd
	 * @param reportStructure
	 * @throws Exception
	 */
	public static void setFiltersOnReportElement(IRSReportElementContainer element,
			IFilterNode filtersToAdd, IRSReportStructure reportStructure)
	throws Exception
	{
		IFilterService filterService = ServicesHelper.getFilterService();

		// When the element has no filter yet, the node to add becomes the root as it is, with no
		// wrapping and no clone before the final applyFilter.
		IFilterNode filters = filterService.getFilter(element);
		if (filters == null)
		{
			filters = filtersToAdd;
		} else {
			// These checks only log warnings when an existing filter is not an input form; the
			// merge below goes ahead whatever they find.
			if (filters instanceof IDictionaryExpressionFilter) {
				IDictionaryExpressionFilter dicFilter = (IDictionaryExpressionFilter) filters;
				boolean isInputForm = "inputform".equals(dicFilter.getCustomType());
				if (!isInputForm) {
					WILogger.warn(QuickFilterHelper.class,
							"setFilters - Error : the DictionaryExpressionFilter must be a InputForm...");
				}
			} else if (filters instanceof IFilterContainer) {
				IFilterContainer container = (IFilterContainer) filters;
				for (IFilterNode filterNode : container.getFilterNodes())
				{
					if (filterNode instanceof IDictionaryExpressionFilter) {
						IDictionaryExpressionFilter dicFilter = (IDictionaryExpressionFilter) filterNode;
						boolean isInputForm = "inputform".equals(dicFilter.getCustomType());
						if (!isInputForm) {
							WILogger.warn(QuickFilterHelper.class,
									"setFilters - Error : All DictionaryExpressionFilter must be a InputForm...");
						}
					} else {
						WILogger.warn(QuickFilterHelper.class,
								"setFilters - Error : All DictionaryExpressionFilter must be a InputForm...");
					}
				}
			}
			
			/* 1 - Find Root container
			 */
			IFilterContainer rootContainer = null;
			// Here the existing root is known to be non-null; step 1 makes sure there is an AND
			// container to merge into.
			if (filters instanceof IDictionaryExpressionFilter) {
				rootContainer = CoreUtil.create(IFilterContainer.class, (Initializer) reportStructure);
				rootContainer.setCombinationOperator(FilterCombinationOperator.AND);
				// A single existing filter is cloned into a new AND root. An existing AND container
				// becomes the root itself and is changed in place; an OR container is cloned into a
				// new AND root.
				rootContainer.getFilterNodes().add(filters.clone());
			} else if (filters instanceof IFilterContainer) {
				rootContainer = (IFilterContainer) filters;
				// An existing OR root is replaced by a new AND root holding its clone. Any other
				// container operator keeps the live container as the root.
				if (FilterCombinationOperator.OR.equals(rootContainer.getCombinationOperator())) {
					rootContainer = CoreUtil.create(IFilterContainer.class, (Initializer) reportStructure);
					rootContainer.setCombinationOperator(FilterCombinationOperator.AND);
					rootContainer.getFilterNodes().add(filters.clone());
				}
			}
			
			/* 2 - Get the filter List to Add
			 */
			List<IFilterNode> filtersList = null;
			// A container to add gives its children, taken from its live list; any other node is
			// wrapped in a one-element list.
			if (filtersToAdd instanceof IFilterContainer) {
				filtersList =  ((IFilterContainer)filtersToAdd).getFilterNodes();
			} else {
				filtersList = new ArrayList<IFilterNode>();
				filtersList.add(filtersToAdd);
			}

			/* 3 - Get the Container to Add
			 * 		If the filters to add come from an OR container
			 * 				=> we create a new OR container to add to the RootContainer.
			 * 		Else we add directly the filters to the root container... 
			 */
			FilterCombinationOperator operator = FilterCombinationOperator.AND;
			// Only a container to add can carry OR; a single node is always merged with AND.
			if (filtersToAdd instanceof IFilterContainer) {
				operator = ((IFilterContainer)filtersToAdd).getCombinationOperator();
			}
			IFilterContainer containerToAdd = null;
			// OR children go into a new OR child of the root to keep their grouping, so AND[A]
			// plus OR[B,C] gives AND[A,OR[B,C]].
			if (FilterCombinationOperator.OR.equals(operator)) {
				// we create a new OR container
				containerToAdd = CoreUtil.create(IFilterContainer.class, (Initializer) reportStructure);
				containerToAdd.setCombinationOperator(operator);
				rootContainer.getFilterNodes().add(containerToAdd);
			} else {
				// AND children are flattened straight into the root, so AND[A] plus AND[B,C] gives
				// AND[A,B,C], not a nested container.
				containerToAdd = rootContainer;
			}
				
			/* 4 - add the filter to the container.
			 */
			for (IFilterNode node : filtersList) {
				// Each node is cloned before it is added, so the caller's filtersToAdd tree is not
				// moved into the result.
				containerToAdd.getFilterNodes().add(node.clone());
			}

			filters = rootContainer;
		}

		/* debug Filter...
		 */
		debugFilter("setFiltersOnReportElement - Debug filters after Merge process", filters);
		
		// The merged tree is logged first and then applied as a clone.
		filterService.applyFilter(element, filters.clone());
	}

	/**
	 * 
	 * @param element
	 * @param node
	 * @throws Exception
	 */
	public static void applyFilter(IRSReportElementContainer element, IFilterNode node)
	throws Exception
	{
		IFilterService filterService = ServicesHelper.getFilterService();
		// Applies the node exactly as given, without merging with or clearing any existing filter.
		filterService.applyFilter(element, node);
	}
	
	/**
	 * 
	 * @param element
	 * @throws Exception
	 */
	public static void deleteFilter(IRSReportElementContainer element)
	throws Exception
	{
		IFilterService filterService = ServicesHelper.getFilterService();
		
		IFilterNode filters = filterService.getFilter(element);
		// removeFilter is called only when a filter exists, so an element without one is left
		// untouched.
		if (filters != null) {
			filterService.removeFilter(element);
		}
	}

	/**
	 * 
	 * @param element
	 * @param filterNode
	 * @throws Exception
	 */
	public static void setFilterNode(IRSReportElementContainer element, IFilterNode filterNode)
	throws Exception
	{
		IFilterService filterService = ServicesHelper.getFilterService();
		// The old filter is removed first, so the new node replaces it instead of being applied
		// over it.
		deleteFilter(element);
		filterService.applyFilter(element, filterNode);
	}

	/**
	 * 
	 * @param element
	 * @throws Exception
	 */
	public static void removeReportEltFilter(IRSReportElementContainer element)
	throws Exception
	{
		IFilterService filterService = ServicesHelper.getFilterService();
		IFilterNode filters = filterService.getFilter(element);
		if (filters == null) {
			return;
		}
		// A single input-form root filter is kept; any other single filter removes the element's
		// whole filter.
		if (filters instanceof IDictionaryExpressionFilter) {
			IDictionaryExpressionFilter df = (IDictionaryExpressionFilter) filters;
			boolean isNotInputForm = !"inputform".equals(df.getCustomType());
			if (isNotInputForm) {
				deleteFilter(element);
			}
		} else if (filters instanceof IFilterContainer) {
			// Strips the root's removable children in place, then drops the whole filter if
			// nothing is left. For example, AND[X,Y] with no input forms ends empty, and
			// removeFilter is called.
			removeAllFilters((IFilterContainer)filters);
			if (((IFilterContainer)filters).getFilterNodes().size() == 0) {
				deleteFilter(element);
			}
		}
	}

	/**
	 * 
	 * @param filterContainer
	 */
	public static void removeAllFilters(IFilterContainer filterContainer)
	{
		// Removes the non-input-form filters and all nested containers that sit directly in this
		// container, keeping input-form filters. Nested containers are dropped whole, even when
		// they hold input forms.
		boolean bRemove = false;
		int size = filterContainer.getFilterNodes().size();
		for (int i=0; i<size; i++) {
			List<IFilterNode> list = filterContainer.getFilterNodes();
			IFilterNode node = list.get(i);
			bRemove = false;
			if (node instanceof IDictionaryExpressionFilter) {
				IDictionaryExpressionFilter df = (IDictionaryExpressionFilter) node;
				if (!"inputform".equals(df.getCustomType())){
					bRemove = true;
				}
			} else if (node instanceof IFilterContainer) {
				bRemove = true;
			}
			if (bRemove) {
				list.remove(node);
				// Each removal adds one recursion level, so the call depth grows with the number
				// of nodes removed.
				removeAllFilters(filterContainer);
				return;
			}
		}
	}

	/**
	 * 
	 * @param element
	 * @param expID
	 * @throws Exception
	 */
	public static void removeFilter(IRSReportElementContainer element, String expID)
	throws Exception
	{
		IFilterService filterService = ServicesHelper.getFilterService();
		IFilterNode filters = filterService.getFilter(element);
		if (filters == null) {
			return;
		}
		// For a single root filter, a match on the expression ID, ignoring case, removes the
		// element's whole filter; input-form filters are never matched.
		if (filters instanceof IDictionaryExpressionFilter) {
			IDictionaryExpressionFilter df = (IDictionaryExpressionFilter) filters;
			boolean isNotInputForm = !"inputform".equals(df.getCustomType());
			if (isNotInputForm) {
				// b is true when the filter's expression ID equals expID, ignoring case.
				boolean b = isSameFilter((IDictionaryExpressionFilter) filters, expID);
				if (b) {
					deleteFilter(element);
				}
			}
		} else if (filters instanceof IFilterContainer) {
			removeFilter(element, (IFilterContainer)filters, expID);
		}
	}

	/**
	 * 
	 * @param element
	 * @param expID
	 * @param op
	 * @param vals
	 * @throws Exception
	 */
	public static void removeFilter(IRSReportElementContainer element,
			String expID, FilterOperator op, List<String> vals)
	throws Exception
	{
		IFilterService filterService = ServicesHelper.getFilterService();
		IFilterNode filters = filterService.getFilter(element);
		if (filters == null) {
			return;
		}
		// For a single root filter only the expression ID is compared here; op and vals are
		// checked only in the container overload.
		if (filters instanceof IDictionaryExpressionFilter) {
			IDictionaryExpressionFilter df = (IDictionaryExpressionFilter) filters;
			boolean isNotInputForm = !"inputform".equals(df.getCustomType());
			if (isNotInputForm) {
				boolean b = isSameFilter((IDictionaryExpressionFilter) filters, expID);
				if (b) {
					deleteFilter(element);
				}
			}
		} else if (filters instanceof IFilterContainer) {
			removeFilter(element, (IFilterContainer)filters, expID, op, vals);
		}
	}

	/**
	 * 
	 * @param element
	 * @param filterContainer
	 * @throws Exception 
	 */
	static void removeEmptyFilterContainer(IRSReportElementContainer element,
			IFilterContainer filterContainer)
	throws Exception
	{
		List<IFilterNode> list = filterContainer.getFilterNodes();
		// An emptied container is detached from its parent, and the check repeats upward. An empty
		// root, which has no parent, removes the element's whole filter.
		if (list.isEmpty()){
			IFilterContainer parentContainer = filterContainer.getParent();
			if (parentContainer != null) {
				List<IFilterNode> listParent = parentContainer.getFilterNodes();
				listParent.remove(filterContainer);
				removeEmptyFilterContainer(element, parentContainer);
				return;
			} else {
				deleteFilter(element);
			}
		}
	}

	/**
	 * 
	 * @param element
	 * @param filterContainer
	 * @param expID
	 * @throws Exception
	 */
	public static void removeFilter(IRSReportElementContainer element,
			IFilterContainer filterContainer, String expID)
	throws Exception
	{
		List<IFilterNode> list = filterContainer.getFilterNodes();
		// The loop walks a snapshot array, so removing from the live list does not skip or repeat
		// nodes, and every matching filter at every depth is removed.
		Object[] arrayFilterNode = list.toArray();
		for (Object node : arrayFilterNode) {
			if (node instanceof IDictionaryExpressionFilter) {
				IDictionaryExpressionFilter df = (IDictionaryExpressionFilter) node;
				if (!"inputform".equals(df.getCustomType())) {
					if (isSameFilter(df, expID)){
						list.remove(node);
						// Runs after each removal, so a container emptied by it is pruned
						// immediately, along with any ancestors that become empty.
						removeEmptyFilterContainer(element, filterContainer);
					}
				}
			} else if (node instanceof IFilterContainer) {
				// Recurses into nested containers with the same expID; those calls do their own
				// pruning of emptied containers.
				removeFilter(element, (IFilterContainer)node, expID);
			}
		}
	}
		
	/**
	 * 
	 * @param element
	 * @param filterContainer
	 * @param expID
	 * @param op
	 * @param vals
	 * @throws Exception
	 */
	public static void removeFilter(IRSReportElementContainer element,
			IFilterContainer filterContainer,
			String expID, FilterOperator op, List<String> vals)
	throws Exception
	{
		// The size is re-read each pass because the list can shrink during the loop. At most one
		// direct child per container is removed, because a match returns at once.
		for (int i=0; i<filterContainer.getFilterNodes().size(); i++) {
			List<IFilterNode> list = filterContainer.getFilterNodes();
			IFilterNode node = list.get(i);

			if (node instanceof IDictionaryExpressionFilter) {
				IDictionaryExpressionFilter df = (IDictionaryExpressionFilter) node;
				if (!"inputform".equals(df.getCustomType())) {
					if (isSameFilter(df, expID, op, vals)) {
						list.remove(node);
						removeEmptyFilterContainer(element, filterContainer);
						// Returns only from this container's scan; a parent caller's loop goes on
						// with its later siblings.
						return;
					}
				}
			} else if (node instanceof IFilterContainer) {
				removeFilter(element, (IFilterContainer)node, expID, op, vals);
				// If the nested call emptied and detached that child, the next sibling has moved
				// into index i, so i is stepped back to avoid skipping it.
				if (!list.contains(node)) {
					i--;
				}
			}
		}
	}

	/**
	 * 
	 * @param element
	 * @param filterNode
	 * @throws Exception
	 */
	public static void removeFilter(
			IRSReportElementContainer element,
			IFilterNode filterNode)
	throws Exception
	{
		if (filterNode == null) {
			WILogger.debug(QuickFilterHelper.class, "removeFilter - can't remove a null filterNode.");
			return;
		}
		// A node with a parent is unlinked from it only; its parent is not pruned even when left
		// empty.
		IFilterContainer filters = filterNode.getParent();
		if (filters != null) {
			/* We suppose that all the filter container are managed by the different method
			 * and so is not necessary to clean the container when there's no filterNode inside the container...
			 */
			filters.getFilterNodes().remove(filterNode);
		} else if ((filters == null) && (filterNode.getFilteredElement() != null)) {
			// A parentless node that reports a filtered element is treated as a root, and the
			// filter on the element argument is removed, not the filter on that filtered element.
			IFilterService filterService = ServicesHelper.getFilterService();
			filterService.removeFilter(element);
		} else {
			WILogger.debug(QuickFilterHelper.class,
					"removeFilter - can't remove a filterNode if he doesn't have Parent or FilteredElement.");
		}
	}

	/**
	 * 
	 * @param filter
	 * @param expID
	 * @return
	 */
	static boolean isSameFilter(IDictionaryExpressionFilter filter, String expID)
	{
		DictionaryExpression exp = filter.getExpression();
		// Matches on the expression ID alone, ignoring case; the operator and values are not
		// compared.
		return exp.getID().equalsIgnoreCase(expID);
	}

	/**
	 * 
	 * @param filter
	 * @param expID
	 * @param op
	 * @param vals
	 * @return
	 */
	static boolean isSameFilter(IDictionaryExpressionFilter filter,
			String expID, FilterOperator op, List<String> vals)
	{
		if (filter.getExpression().getID().equalsIgnoreCase(expID)){
			// The operator is compared by reference, as FilterOperator constants are expected to
			// be.
			if (filter.getFilterOperator() == op) {
				List<FilterValue> filtValues = filter.getFilterValues();
				List<String> sFilterVals = new ArrayList<String>(filtValues.size());
				// Only the captions of the filter values are compared, not the values themselves.
				for (FilterValue filtVal : filtValues) {
					sFilterVals.add(filtVal.getCaption());
				}
				// Matches when every caption is in vals; vals may hold extra entries. Captions
				// [A,B] match vals [A,B,C] but not [A], and a filter with no values matches any
				// vals.
				return (vals.containsAll(sFilterVals));
			}
		}
		return false;
	}

	/**
	 * 
	 * @param element
	 * @param reportStructure
	 * @param opt
	 * @return
	 * @throws Exception
	 */
	public static IFilterContainer getOrCreateFilterContainer(IRSReportElementContainer element,
			IRSReportStructure reportStructure,
			int opt)
	throws Exception
	{
		IFilterService filterService = ServicesHelper.getFilterService();

		/* Convert the FilterNode in FilterContainer
		 */
		IFilterNode root = filterService.getFilter(element);
		IFilterContainer container = null;
		// opt is used only when there is no filter yet: 0 gives AND, and any other value gives OR.
		// The new container is not applied to the element here.
		if (root == null) {
			container = CoreUtil.create(IFilterContainer.class, (Initializer) reportStructure);
			// For example, opt 1 gives an empty OR container; opt -1 also gives OR.
			container.setCombinationOperator((opt==0)?FilterCombinationOperator.AND:FilterCombinationOperator.OR);
		} else if (root instanceof IDictionaryExpressionFilter) {
			// A single existing filter is wrapped in a new AND container as a clone, so changes to
			// the returned container do not reach the element until it is applied.
			container = CoreUtil.create(IFilterContainer.class, (Initializer) reportStructure);
			container.setCombinationOperator(FilterCombinationOperator.AND);
			container.getFilterNodes().add(root.clone());
		} else if (root instanceof IFilterContainer) {
			// An existing container is returned as the live object, so changes to it affect the
			// element's current filter directly.
			container = (IFilterContainer) root;
		}
		return container;
	}

	/**
	 * 
	 * @param element
	 * @param reportStructure
	 * @param operator
	 * @return
	 * @throws Exception
	 */
	public static IFilterContainer createFilterContainer(IRSReportElementContainer element,
			IRSReportStructure reportStructure,
			FilterCombinationOperator operator)
	throws Exception
	{
		IFilterContainer container = null;
		// Builds a new container with the given operator; nothing is attached to or applied on the
		// element.
		container = CoreUtil.create(IFilterContainer.class, (Initializer) reportStructure);
		container.setCombinationOperator(operator);
		return container;
	}


	/**
	 * 
	 * @param element
	 * @return
	 */
	public static boolean hasFilterSet(IRSReportElementContainer element)
	{
		IFilterService filterService = ServicesHelper.getFilterService();
		IFilterNode root = filterService.getFilter(element);
		
		// A null root, or a root of another type, falls through to false; input-form filters never
		// count as a set filter.
		if (root instanceof IFilterContainer) {
			return hasFilterSet(element, (IFilterContainer) root);
		} else if (root instanceof IDictionaryExpressionFilter) {
			IDictionaryExpressionFilter df = (IDictionaryExpressionFilter) root;
			boolean isNotInputForm = !"inputform".equals(df.getCustomType());
			if (isNotInputForm) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * @param element
	 * @param filterContainer
	 * @return
	 */
	protected static boolean hasFilterSet(IRSReportElementContainer element,
			IFilterContainer filterContainer)
	{
		// Depth-first search that returns true at the first non-input-form filter at any depth;
		// empty containers and input forms alone give false.
		for (int i=0; i<filterContainer.getFilterNodes().size(); i++) {
			List<IFilterNode> list = filterContainer.getFilterNodes();
			IFilterNode node = list.get(i);

			if (node instanceof IDictionaryExpressionFilter) {
				IDictionaryExpressionFilter df = (IDictionaryExpressionFilter) node;
				if (!"inputform".equals(df.getCustomType())) {
					return true;
				}
			} else if (node instanceof IFilterContainer) {
				if (hasFilterSet(element, (IFilterContainer)node)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 
	 * @param element
	 * @param expression
	 * @return
	 */
	public static boolean hasFilterSet(IRSReportElementContainer element,
			DictionaryExpression expression)
	{
		IFilterService filterService = ServicesHelper.getFilterService();
		IFilterNode root = filterService.getFilter(element);
		
		if (root instanceof IFilterContainer) {
			return hasFilterSet(element, (IFilterContainer) root, expression);
		} else if (root instanceof IDictionaryExpressionFilter) {
			IDictionaryExpressionFilter df = (IDictionaryExpressionFilter) root;
			boolean isNotInputForm = !"inputform".equals(df.getCustomType());
			// Expressions are compared with equals, not by the case-insensitive ID check used in
			// isSameFilter.
			if (isNotInputForm && expression.equals(df.getExpression())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * @param element
	 * @param filterContainer
	 * @param expression
	 * @return
	 */
	protected static boolean hasFilterSet(IRSReportElementContainer element,
			IFilterContainer filterContainer, DictionaryExpression expression)
	{
		// Same depth-first walk as the overload above, but a filter counts only when its
		// expression equals the given one.
		for (int i=0; i<filterContainer.getFilterNodes().size(); i++) {
			List<IFilterNode> list = filterContainer.getFilterNodes();
			IFilterNode node = list.get(i);

			if (node instanceof IDictionaryExpressionFilter) {
				IDictionaryExpressionFilter df = (IDictionaryExpressionFilter) node;
				if (!"inputform".equals(df.getCustomType())) {
					if (expression.equals(df.getExpression())) {
						return true;
					}
				}
			} else if (node instanceof IFilterContainer) {
				if (hasFilterSet(element, (IFilterContainer)node, expression)) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * 
	 * @param reportElem
	 * @param currentReport
	 * @return
	 */
	public static IRSReportElementContainer getReportElementToUseWithFilter(
			IRSReportElementContainer reportElem, IRSReport currentReport)
	{
		// A body element is replaced by its parent so the filter goes on the enclosing container.
		if ((reportElem instanceof IRSReportElement)
				&& (ReportElementsHelper.isBody((IRSReportElement)reportElem))
				&& (reportElem.getParent() instanceof IRSReportElementContainer)) {
			reportElem = reportElem.getParent();
		}
		// This runs after the body step, so a body whose parent is a section cell climbs a further
		// two levels to the cell's grandparent.
		if ((reportElem instanceof IRSReportElement)
				&& ReportElementsHelper.isSectionCell((IRSReportElement)reportElem)
				&& (reportElem.getParent().getParent() instanceof IRSReportElementContainer)) {
			reportElem = reportElem.getParent().getParent();
		}

		// A null element, and only a null one, falls back to the current report.
		if (reportElem == null) {
            reportElem = currentReport;
		}
		return reportElem;
	}
	
	/**
	 * 
	 * @param filterNode
	 * @return
	 */
	public static boolean isInputFormNode(IFilterNode filterNode)
	{
		// A single filter is an input form when its custom type is "inputform". A container is one
		// if any descendant is, so an empty container gives false.
		if (filterNode instanceof IDictionaryExpressionFilter) {
			IDictionaryExpressionFilter df = (IDictionaryExpressionFilter) filterNode;
			return "inputform".equals(df.getCustomType());
		} else if (filterNode instanceof IFilterContainer) {
			for (IFilterNode node : ((IFilterContainer)filterNode).getFilterNodes()) {
				if (isInputFormNode(node)) {
					return true;
				}
			}
		}
		return false;
	}

	// Debug Methods
	// --------------------------------------------------------
	/**
	 * 
	 * @param debugTitle
	 * @param filterNode
	 */
	public static void debugFilter(String debugTitle, IFilterNode filterNode)
	{
		WILogger.debug(QuickFilterHelper.class, "================================================================================");
		WILogger.debug(QuickFilterHelper.class, debugTitle);

		if (filterNode == null) {
			debugInfo("The Filter is null....", 0);
		} else if (filterNode instanceof IFilterContainer) {
			// A container root's own operator is not logged; only nested containers' operators
			// appear, each above their indented children.
			debugFilter((IFilterContainer)filterNode, 0);
		} else if (filterNode instanceof IDictionaryExpressionFilter) {
			String info = ((IDictionaryExpressionFilter)filterNode).getExpression().toString();
			debugInfo(info, 0);
		}

		WILogger.debug(QuickFilterHelper.class, "================================================================================");
	}

	/**
	 * 
	 * @param filterNodeRoot
	 * @param level
	 */
	protected static void debugFilter(IFilterContainer filterNodeRoot, int level)
	{
		// Each nested container logs its operator at the current level, and its children one level
		// deeper.
		for (IFilterNode filterNode : filterNodeRoot.getFilterNodes()) {
			if (filterNode instanceof IFilterContainer) {
				String info = ((IFilterContainer)filterNode).getCombinationOperator().toString();
				debugInfo(info, level);
				debugFilter((IFilterContainer)filterNode, level+1);
			} else if (filterNode instanceof IDictionaryExpressionFilter) {
				String info = ((IDictionaryExpressionFilter)filterNode).getExpression().toString();
				debugInfo(info, level);
			} else {
				WILogger.error(QuickFilterHelper.class, "Can't determine the filterNode Type.", filterNode.toString());
			}
		}
	}

	/**
	 * 
	 * @param info
	 * @param level
	 */
	protected static void debugInfo(String info, int level)
	{
		String preInfo = "";
		// The prefix has level + 1 pairs of dots: level 0 gives "..", and level 2 gives "......".
		for (int i=0; i<=level; i++) preInfo +="..";
		WILogger.debug(QuickFilterHelper.class, preInfo, info);
	}
}
