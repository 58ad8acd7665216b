/*
 * Keeps the filters that input-form widgets place on report elements in step with the input-form
 * XML stored on each report. createFilterObject builds dictionary-expression filters tagged with
 * custom type "inputform" and a custom ID made of the form ID, plus ".lov" for restricted value
 * lists. setFilters merges new filters into whatever filter an element already carries, joining
 * them under AND. getFilterNode, getFilterNodes and the removal methods find filters again by that
 * tag, and searchGhostFilters drops tagged filters whose form no longer appears in the parsed XML.
 * getCurrentValuesEx reads the selected values back from the first target's filters or from a
 * constant variable's formula, and getFilteredReportElement moves the work to the report itself
 * when an element sits directly in it.
 */
package com.sap.webi.client.toolkit.inputform;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.FilterCombinationOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterOperator;
import com.torvevia.rebean.wi.model.reportspec.FilterValue;
import com.torvevia.rebean.wi.model.reportspec.IDictionaryExpressionFilter;
import com.torvevia.rebean.wi.model.reportspec.IFilterContainer;
import com.torvevia.rebean.wi.model.reportspec.IFilterNode;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElementContainer;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.viewing.IReportState;
import com.torvevia.rebean.wi.services.IFilterService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.model.Initializer;
import com.sap.json.JSONArray;
import com.sap.json.JSONException;
import com.sap.json.JSONObject;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.Variable;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.reporting.DocumentHelper;
import com.sap.webi.client.toolkit.reporting.ReportDictionaryHelper;
import com.sap.webi.client.toolkit.reporting.ReportElementsHelper;
import com.sap.webi.client.toolkit.reporting.SnDHelper;
import com.sap.webi.client.toolkit.services.ServicesHelper;
import com.sap.webi.client.toolkit.util.CoreUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helper methods for WI workflows.
 */
public class InputFormHelper {
    
    /**
     * Reads the input-form XML from a viewed report state and turns a NullPointerException from
     * the SDK into a null result, so callers must treat null as "no forms stored".
     */
    public static String getXML(IReportState report) {
        try {
            return report.getInputFormXML();
        } catch (NullPointerException npe) {
            // The SDK returns an error if the xml doesn't exist
            return null;
        }
    }
    
    /**
     * Returns the inputforms as a xml string
     */
    protected static String getXML(IRSReport report) {
        // Same null fallback as the report-state overload; in searchGhostFilters a null here
        // reaches InputFormsBuilder.parse, and any exception that parse throws is only logged
        // there.
        try {
            return report.getInputFormXML();
        } catch (NullPointerException npe) {
            // The SDK returns an error if the xml doesn't exist
            return null;
        }
    }
    
    /**
     * clearInputForms calls this with null before it strips the tagged filters from the report
     * tree.
     */
    public static void setXML(IRSReport report, String xml) {
        report.setInputFormXML(xml);
    }
    
    /**
     * The RID text goes through Integer.parseInt, so a non-numeric or empty string throws
     * NumberFormatException before the structure is queried.
     */
    public static IRSReport getReport(IRSReportStructure structure, String rid) {
        return getReport(structure, Integer.parseInt(rid));
    }
    
    public static IRSReport getReport(IRSReportStructure structure, int rid) {
        return structure.getReportByRID(rid);
    }
    
    /**
     * Visits every report of the document and returns true when at least one ghost input-form
     * filter was removed anywhere; the document is changed in place through the filter service.
     */
    public static boolean searchGhostFilters(IContext context, IDocumentInstance doc) {
        
        // Creates a document builder
        InputFormsBuilder iformBuilder = new InputFormsBuilder();
        IRSReportStructure structure = DocumentHelper.getReportStructure(context, doc);
        boolean found = false;
        
        for (IRSReport report : structure.getChildren()) {
            String xml = getXML(report);
            InputForms iforms = null;
            
            // If parsing fails, iforms stays null, the ID list passed on is empty, and every
            // filter tagged "inputform" in that report is then treated as a ghost and removed.
            try {
                iforms = iformBuilder.parse(xml);
            } catch (Exception e) {
                WILogger.warn(e, "Cannot retrieve xml input form");
            }
            // The |= operator does not short-circuit, so later reports are still cleaned after an
            // earlier one already returned true.
            found |= searchGhostFilters(report, iforms);
        }
        return found;
    }
    
    /**
     * Collects the IDs of all parsed forms (none when iforms is null) and cleans each top-level
     * child of the report, which the cast requires to be a page zone.
     */
    protected static boolean searchGhostFilters(IRSReport report, InputForms iforms) {
        List<String> ifIDs = new ArrayList<String>();
        
        if (iforms != null) {
            for (Iterator<InputForm> it = iforms.iterator(); it.hasNext();) {
                ifIDs.add(it.next().getID());
            }
        }
        boolean found = false;
        
        for (Object child : report.getChildren()) {
            IRSReportElementContainer ChildContainer = (IRSPageZone) child;
            found |= searchGhostFilters(ChildContainer, ifIDs);
        }
        return found;
    }
    
    /**
     * Searches for unfound filters. The search is done recursively in the
     * element tree.
     */
    protected static boolean searchGhostFilters(IRSReportElementContainer element, List<String> ifIDs) {
        // A filter that is a single tagged expression is removed from the element as a whole when
        // its form is missing.
        IFilterService service = ServicesHelper.getFilterService();
        IFilterNode filters = service.getFilter(element);
        boolean found = false;
        
        if (filters instanceof IDictionaryExpressionFilter) {
            if (unfoundInputForm((IDictionaryExpressionFilter) filters, ifIDs)) {
                service.removeFilter(element);
                found = true;
            }
        }
        else if (filters instanceof IFilterContainer) {
            IFilterContainer root = (IFilterContainer) filters;
            List<IFilterNode> filtersToRemove = new ArrayList<IFilterNode>();
            // Only direct children of the root container are tested; non-container children are
            // cast to IDictionaryExpressionFilter, so the root is expected to hold only expression
            // filters and nested containers.
            for (IFilterNode filter : root.getFilterNodes()) {
                // Ignore IFilterContainer since they are used only in blocks
                if ((filter instanceof IFilterContainer)) {
                    continue;
                }
                
                if (unfoundInputForm((IDictionaryExpressionFilter) filter, ifIDs)) {
                    filtersToRemove.add(filter);
                    found = true;
                }
            }
            // Removal happens after the scan so that the node list is not changed while it is
            // being iterated.
            for (IFilterNode filter : filtersToRemove) {
                root.getFilterNodes().remove(filter);
            }
            // Collapses the container: with nothing left the element's filter is removed, and with
            // one node left that node is applied on its own in place of the container.
            if (root.getFilterNodes().isEmpty()) {
                service.removeFilter(element);
            }
            else if (root.getFilterNodes().size() == 1) {
                service.applyFilter(element, root.getFilterNodes().get(0));
            }
        }
        // Recurses into every child element with the same ID list, so nested blocks and cells are
        // cleaned too; the result is true if this element or any descendant lost a filter.
        for (Object child : element.getChildren()) {
            IRSReportElementContainer ChildContainer = (IRSReportElement) child;
            found |= searchGhostFilters(ChildContainer, ifIDs);
        }
        return found;
    }
    
    /**
     * Checks if the related inputform still exists
     */
    protected static boolean unfoundInputForm(IDictionaryExpressionFilter filter, List<String> ifIDs) {
        // Matching uses startsWith, so the list filter "12.lov" counts as found while a form with
        // ID "12" exists; filters of any other custom type are never reported as unfound.
        if ("inputform".equals(filter.getCustomType())) {
            for (String id : ifIDs) {
                if (filter.getCustomID().startsWith(id)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * Maps the input-form operator to the SDK operator one to one, except that the SDK names drop
     * the underscores; a null or unlisted type falls through every branch and yields EQUAL.
     */
    protected static FilterOperator toSDKOperator(OperatorType type) {
        // By default uses the EQUAL operator
        FilterOperator omType = FilterOperator.EQUAL;
        
        if (OperatorType.BETWEEN.equals(type)) {
            omType = FilterOperator.BETWEEN;
        }
        else if (OperatorType.BOTH.equals(type)) {
            omType = FilterOperator.BOTH;
        }
        else if (OperatorType.EQUAL.equals(type)) {
            omType = FilterOperator.EQUAL;
        }
        else if (OperatorType.EXCEPT.equals(type)) {
            omType = FilterOperator.EXCEPT;
        }
        else if (OperatorType.GREATER.equals(type)) {
            omType = FilterOperator.GREATER;
        }
        else if (OperatorType.GREATER_OR_EQUAL.equals(type)) {
            omType = FilterOperator.GREATEROREQUAL;
        }
        else if (OperatorType.IN_LIST.equals(type)) {
            omType = FilterOperator.INLIST;
        }
        else if (OperatorType.IS_NULL.equals(type)) {
            omType = FilterOperator.ISNULL;
        }
        else if (OperatorType.LESS.equals(type)) {
            omType = FilterOperator.LESS;
        }
        else if (OperatorType.LESS_OR_EQUAL.equals(type)) {
            omType = FilterOperator.LESSOREQUAL;
        }
        else if (OperatorType.LIKE.equals(type)) {
            omType = FilterOperator.LIKE;
        }
        else if (OperatorType.NOT_BETWEEN.equals(type)) {
            omType = FilterOperator.NOTBETWEEN;
        }
        else if (OperatorType.NOT_EQUAL.equals(type)) {
            omType = FilterOperator.NOTEQUAL;
        }
        else if (OperatorType.NOT_IN_LIST.equals(type)) {
            omType = FilterOperator.NOTINLIST;
        }
        else if (OperatorType.NOT_LIKE.equals(type)) {
            omType = FilterOperator.NOTLIKE;
        }
        return omType;
    }
    
    /**
     * Same as the keyed overload with keys null, so every filter value is created without a key.
     */
    public static void createFilters(IContext context, IDocumentInstance document, String currentReportId, InputForm iform, String[] values) {
        createFilters(context, document, currentReportId, iform, values, null);
    }
    
    /**
     * For each target, builds up to two filters and merges them into that target's element: an
     * IN_LIST filter over the widget's custom values when the list is restricted, and a filter
     * over the given values with the form's operator.
     */
    public static void createFilters(IContext context, IDocumentInstance document, String currentReportId, InputForm iform, String[] values, String[] keys) {
        // Retrieves custom lov
        String[] customLov = iform.getWidget().getCustomValues();
        List<IFilterNode> nodesToCreate = new ArrayList<IFilterNode>();
        
        // Iterates through targets
        for (Iterator<Target> iter = iform.getTargets().iterator(); iter.hasNext();) {
            Target target = iter.next();
            // The list is reused across targets, so it is cleared first to keep one target's
            // filters from leaking into the next.
            nodesToCreate.clear();
            
            if (customLov != null && customLov.length > 0 && iform.getRestrictedLov()) {
                OperatorType operator = OperatorType.IN_LIST;
                // The ".lov" suffix gives this filter its own custom ID, which getFilterNodes and
                // removeFilters also match, while getFilterNode with a null suffix ignores it.
                IFilterNode node = createFilterObject(context, document, iform, null, operator, customLov, ".lov");
                nodesToCreate.add(node);
            }
            
            if (values != null) {
                
                // Null values skip this filter, and when no restricted list applies either,
                // setFilters receives an empty list and leaves the element untouched.
                IFilterNode node = createFilterObject(context, document, iform, null, iform.getOperator(), values, keys, /* suffix */ null);
                nodesToCreate.add(node);
            }
            
            // Creates filters and update report elements
            int bid = Integer.parseInt(target.getBid());
            IRSReportElement element = ReportElementsHelper.getReportElement(context, document, currentReportId, bid);
            IRSReportStructure reportStructure = DocumentHelper.getReportStructure(context, document);
            
            setFilters(element, nodesToCreate, reportStructure);
        }
    }
    
    /**
     * Same as the keyed overload with keys null.
     */
    public static void createMultiFilters(IContext context, IDocumentInstance document, String currentReportId, InputForm iform, String[] values) {
        createMultiFilters(context, document, currentReportId, iform, values, null);
    }
    
    /**
     * Expects values as flat pairs of object ID and selected value, for example {"A", "x", "B",
     * "y"}, with keys holding one entry per pair; each matched pair becomes an EQUAL filter on the
     * target elements.
     */
    public static void createMultiFilters(IContext context, IDocumentInstance document, String currentReportId, InputForm iform, String[] values, String[] keys) {
        // Creates filters and update report elements
        List<IFilterNode> nodesToCreate = new ArrayList<IFilterNode>();
        
        // Null or empty values return at once, so existing filters on the targets are left
        // unchanged.
        if (values == null || values.length <= 0) {
            return;
        }
        // Iterates through targets
        for (Iterator<Target> iter = iform.getTargets().iterator(); iter.hasNext();) {
            Target target = iter.next();
            nodesToCreate.clear();
            int bid = Integer.parseInt(target.getBid());
            IRSReportElement element = ReportElementsHelper.getReportElement(context, document, currentReportId, bid);
            IRSReportStructure reportStructure = DocumentHelper.getReportStructure(context, document);
            
            if (iform.getBindedObject() != null) {
                // The multi selection filter should not be applied if the
                // widget is linked to a data object
                // Here we have supposed that the bounded object id is decode
                // using the right order
                // First the key id then the item id
                // One item is possible
                if (values.length == 2) {
                    // With a bound object, only the value half of the single pair is used and the
                    // key is the first entry; any other array length creates no filter for this
                    // target.
                    String[] value = { values[1] };
                    IFilterNode node = null;
                    if (keys != null) {
                        String[] key = { keys[0] };
                        node = createFilterObject(context, document, iform, null, OperatorType.EQUAL, value, key, /* suffix */ null);
                    }
                    else {
                        node = createFilterObject(context, document, iform, null, OperatorType.EQUAL, value, /* suffix */ null);
                    }
                    setFilter(element, node, reportStructure);
                }
            }
            else {
                
                // Without a bound object, the form's block ID names a dynamic block whose
                // expressions, as returned by SnDHelper.getAllExpressions, are matched against the
                // even positions of values.
                int blockId = Integer.parseInt(iform.getBlockID());
                IRSDynamicBlock block = (IRSDynamicBlock) ReportElementsHelper.getReportElement(context, document, currentReportId, blockId);
                List<DictionaryExpression> expressions = SnDHelper.getAllExpressions(context, block, null, false, true);
                
                for (DictionaryExpression expr : expressions) {
                    String boId = expr.getID();
                    String[] val = null;
                    String[] key = null;
                    int j = 0;
                    // j counts the pairs skipped before the match, so it is the pair index used
                    // into keys; for example values {"A", "x", "B", "y"} and keys {"kA", "kB"}
                    // give expression B the value "y" and key "kB".
                    for (int i = 0; i < values.length; i += 2) {
                        if (!boId.equals(values[i])) {
                            j++;
                            continue;
                        }
                        val = new String[] { values[i + 1] };
                        if (keys != null) {
                            key = new String[] { keys[j] };
                        }
                        break;
                    }
                    // Expressions with no matching pair get no filter; all created filters carry
                    // the plain form ID, so several filters can share one custom ID.
                    if (val != null) {
                        IFilterNode node = null;
                        if (key != null) {
                            node = createFilterObject(context, document, iform, expr, OperatorType.EQUAL, val, key, /* suffix */ null);
                        }
                        else {
                            node = createFilterObject(context, document, iform, expr, OperatorType.EQUAL, val, /* suffix */ null);
                        }
                        nodesToCreate.add(node);
                    }
                }
                setFilters(element, nodesToCreate, reportStructure);
            }
        }
    }
    
    /**
     * Collects the block IDs of all targets, read with Integer.decode, and removes this form's
     * filters from each; a null form does nothing.
     */
    public static void removeFilters(IContext context, IDocumentInstance document, String currentReportId, InputForm iform) {
        List<Integer> bids = new ArrayList<Integer>();
        if (iform != null) {
            for (Iterator<Target> iter = iform.getTargets().iterator(); iter.hasNext();) {
                Target target = iter.next();
                bids.add(Integer.decode(target.getBid()));
            }
            removeFilters(context, document, currentReportId, iform, bids);
        }
    }
    
    /**
     * For each block ID, finds the filters on the effective element whose custom ID is the form ID
     * or the form ID plus ".lov", and removes only those.
     */
    public static void removeFilters(IContext context, IDocumentInstance document, String currentReportId, InputForm iform, List<Integer> bids) {
        IFilterService service = ServicesHelper.getFilterService();
        
        // Iterates through targets
        for (Integer bid : bids) {
            IRSReportElement elem = ReportElementsHelper.getReportElement(context, document, currentReportId, bid);
            IRSReportElementContainer element = getFilteredReportElement(elem);
            IFilterNode filters = service.getFilter(element);
            List<IFilterNode> nodes = getFilterNodes(iform.getID(), filters);
            
            // A lone expression filter is dropped only if it belongs to this form; the nodes list
            // then holds that same filter.
            if (filters instanceof IDictionaryExpressionFilter && nodes.size() > 0) {
                service.removeFilter(element);
            }
            else if (filters instanceof IFilterContainer && nodes.size() > 0) {
                IFilterContainer root = (IFilterContainer) filters;
                for (IFilterNode node : nodes) {
                    root.getFilterNodes().remove(node);
                }
                // Same collapse as in searchGhostFilters: an empty container is removed and a
                // container with a single remaining node is replaced by that node.
                if (root.getFilterNodes().isEmpty()) {
                    service.removeFilter(element);
                }
                else if (root.getFilterNodes().size() == 1) {
                    service.applyFilter(element, root.getFilterNodes().get(0));
                }
            }
        }
    }
    
    /**
     * Creates a filter without keys; see the keyed overload.
     */
    protected static IFilterNode createFilterObject(IContext context, IDocumentInstance document, InputForm iform, DictionaryExpression expr,
            OperatorType customOperator, String[] values, String filterSuffix) {
        return createFilterObject(context, document, iform, expr, customOperator, values, null, filterSuffix);
    }
    
    /**
     * Builds an unattached filter: a null operator falls back to the form's operator, and a null
     * expression falls back to the dictionary expression whose ID is the form's bound object ID.
     */
    protected static IFilterNode createFilterObject(IContext context, IDocumentInstance document, InputForm iform, DictionaryExpression expr,
            OperatorType customOperator, String[] values, String[] keys, String filterSuffix) {
        OperatorType operatorType = customOperator != null ? customOperator : iform.getOperator();
        FilterOperator omOperator = InputFormHelper.toSDKOperator(operatorType);
        
        if (expr == null) {
            String objectID = iform.getBindedObject().getID();
            expr = ReportDictionaryHelper.getExpressionByID(context, document, objectID);
        }
        
        IRSReportStructure reportStructure = DocumentHelper.getReportStructure(context, document);
        // The filter is created through CoreUtil with the report structure as Initializer, so it
        // belongs to this document's structure.
        IDictionaryExpressionFilter filter = CoreUtil.create(IDictionaryExpressionFilter.class, (Initializer) reportStructure);
        filter.setFilterOperator(omOperator);
        filter.setExpression(expr);
        
        int i = 0;
        for (String value : values) {
            // Each value is HTML-unescaped before use, so "R&amp;D" becomes the filter value
            // "R&D".
            value = unescape(value);
            
            FilterValue fval = null;
            // keys[i] is paired with values[i]; a null or empty keys array, or a null entry, gives
            // a value without a key.
            if (keys != null && keys.length > 0 && null != keys[i]) {
                fval = new FilterValue(value, keys[i]);
            }
            else {
                fval = new FilterValue(value);
            }
            filter.getFilterValues().add(fval);
            i++;
        }
        // The custom type and ID are the tag that every lookup and removal method in this class
        // matches on.
        filter.setCustomType("inputform");
        String filterID = iform.getID();
        if (filterSuffix != null) {
            filterID += filterSuffix;
        }
        filter.setCustomID(filterID);
        return filter;
    }
    
    /**
     * Wraps one filter in a list so the merging rules of setFilters apply unchanged.
     */
    protected static void setFilter(IRSReportElement element, IFilterNode filterToAdd, IRSReportStructure reportStructure) {
        List<IFilterNode> list = new ArrayList<IFilterNode>();
        list.add(filterToAdd);
        setFilters(element, list, reportStructure);
    }
    
    /**
     * Merges new filters into the filter already on the effective element and applies the result;
     * existing filters are kept, including earlier ones with the same custom ID.
     */
    protected static void setFilters(IRSReportElement elem, List<IFilterNode> filtersToAdd, IRSReportStructure reportStructure) {
        if ((filtersToAdd == null) || (filtersToAdd.size() == 0)) {
            return;
        }
        IFilterService service = ServicesHelper.getFilterService();
        IRSReportElementContainer element = getFilteredReportElement(elem);
        IFilterNode filters = service.getFilter(element);
        
        // With no existing filter, a single new filter is applied as is and several are joined in
        // a new AND container.
        if (filters == null) {
            if (filtersToAdd.size() > 1) {
                IFilterContainer set = CoreUtil.create(IFilterContainer.class, (Initializer) reportStructure);
                set.setCombinationOperator(FilterCombinationOperator.AND);
                for (IFilterNode node : filtersToAdd) {
                    set.getFilterNodes().add(node);
                }
                filters = set;
            }
            else {
                filters = filtersToAdd.get(0);
            }
        }
        else if (filters instanceof IDictionaryExpressionFilter) {
            // An existing single filter is cloned into a new AND container ahead of the new
            // filters, so it keeps restricting the element.
            IFilterContainer set = CoreUtil.create(IFilterContainer.class, (Initializer) reportStructure);
            set.setCombinationOperator(FilterCombinationOperator.AND);
            set.getFilterNodes().add(filters.clone());
            for (IFilterNode node : filtersToAdd) {
                set.getFilterNodes().add(node);
            }
            filters = set;
        }
        else if (filters instanceof IFilterContainer) {
            IFilterContainer set = (IFilterContainer) filters;
            
            // An OR container is wrapped rather than extended: existing (A OR B) plus new C
            // becomes (A OR B) AND C, whereas appending C would give A OR B OR C.
            if (FilterCombinationOperator.OR.equals(set.getCombinationOperator())) {
                // Link the existing filter nodes with an OR sign so we should
                // create a new container in order to link them with all the
                // other inputform filters
                IFilterContainer container = CoreUtil.create(IFilterContainer.class, (Initializer) reportStructure);
                container.setCombinationOperator(FilterCombinationOperator.AND);
                container.getFilterNodes().add(set.clone());
                for (IFilterNode node : filtersToAdd) {
                    container.getFilterNodes().add(node);
                }
                filters = container;
            }
            else {
                // Any other container is extended in place, and its combination operator is left
                // as it is.
                for (IFilterNode node : filtersToAdd) {
                    set.getFilterNodes().add(node);
                }
            }
        }
        // The result is applied even when the container was only extended in place.
        service.applyFilter(element, filters);
    }
    
    /**
     * Returns the first tagged filter whose custom ID equals the form ID plus the optional suffix
     * exactly, looking at a lone filter or at direct container children; it returns null when none
     * matches.
     */
    protected static IFilterNode getFilterNode(String ifID, IRSReportElementContainer element, String filterSuffix) {
        IFilterNode filters = ServicesHelper.getFilterService().getFilter(element);
        String filterID = ifID;
        if (filterSuffix != null) {
            filterID += filterSuffix;
        }
        
        if (filters instanceof IDictionaryExpressionFilter) {
            IDictionaryExpressionFilter filter = (IDictionaryExpressionFilter) filters;
            if ("inputform".equals(filter.getCustomType())) {
                if (filter.getCustomID() != null && filterID.equals(filter.getCustomID())) {
                    return filter;
                }
            }
        }
        else if (filters instanceof IFilterContainer) {
            for (IFilterNode node : ((IFilterContainer) filters).getFilterNodes()) {
                // Ignore IFilterContainer since they are used only in blocks
                if ((node instanceof IFilterContainer)) {
                    continue;
                }
                IDictionaryExpressionFilter filter = (IDictionaryExpressionFilter) node;
                if ("inputform".equals(filter.getCustomType())) {
                    if (filter.getCustomID() != null && filterID.equals(filter.getCustomID())) {
                        return filter;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Reads the element's current filter through the filter service, then collects matches as in
     * the other overload.
     */
    protected static List<IFilterNode> getFilterNodes(String ifID, IRSReportElementContainer element) {
        IFilterNode filters = ServicesHelper.getFilterService().getFilter(element);
        return getFilterNodes(ifID, filters);
    }
    
    /**
     * Unlike getFilterNode, this collects every match and accepts both the plain form ID and the
     * ".lov" variant; nested containers are skipped, and the result is empty rather than null when
     * nothing matches.
     */
    protected static List<IFilterNode> getFilterNodes(String ifID, IFilterNode filters) {
        List<IFilterNode> nodes = new ArrayList<IFilterNode>();
        
        if (filters instanceof IDictionaryExpressionFilter) {
            IDictionaryExpressionFilter filter = (IDictionaryExpressionFilter) filters;
            if (filter.getCustomType() != null && "inputform".equals(filter.getCustomType())) {
                if (filter.getCustomID() != null && (filter.getCustomID().equals(ifID) || filter.getCustomID().equals(ifID + ".lov"))) {
                    nodes.add(filter);
                }
            }
        }
        else if (filters instanceof IFilterContainer) {
            for (IFilterNode node : ((IFilterContainer) filters).getFilterNodes()) {
                // Ignore IFilterContainer since they are used only in blocks
                if ((node instanceof IFilterContainer)) {
                    continue;
                }
                IDictionaryExpressionFilter filter = (IDictionaryExpressionFilter) node;
                if (filter.getCustomType() != null && "inputform".equals(filter.getCustomType())) {
                    if (filter.getCustomID() != null && (filter.getCustomID().equals(ifID) || filter.getCustomID().equals(ifID + ".lov"))) {
                        nodes.add(filter);
                    }
                }
            }
        }
        return nodes;
    }
    
    /**
     * Returns the formula text of a variable with a leading "=" and one pair of enclosing double
     * quotes removed, so ="Paris" gives Paris and =42 gives 42; anything that is not a Variable,
     * or a variable with no formula text, gives null.
     */
    public static String getVariableValue(IContext context, IDocumentInstance document, DictionaryExpression varObject) {
        String value = null;
        if (varObject instanceof Variable) {
            Variable variable = (Variable) varObject;
            value = ReportDictionaryHelper.getVariableFormulaText(context, document, variable);
            
            // The value is like = 'xxxx' if the formula is like =
            // "xxxxx"
            if (value != null) {
                if (value.startsWith("=")) {
                    value = value.substring(1);
                }
                if (value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
            }
        }
        return value;
    }
    
    /**
     * Updates a variable with the first of the given values
     */
    public static void updateVariable(IContext context, IDocumentInstance document, DictionaryExpression expr, String[] values) {
        // A null or empty array sets the formula from an empty string, which fails the number test
        // and becomes ="".
        if (expr instanceof Variable) {
            String value = "";
            if (values != null && values.length > 0) {
                value = values[0];
            }
            
            // First check if the value is a number
            // Otherwise the call returns an exception as the SDK needs quote for
            // string variable formula
            StringBuffer formula = new StringBuffer("=");
            
            // A value that Float.parseFloat accepts is written bare, so "3.5" gives =3.5; any
            // other value is wrapped in double quotes, so "abc" gives ="abc".
            try {
                Float.parseFloat(value);
                formula.append(value);
            } catch (NumberFormatException nfe) {
                // Every non-numeric value is logged at error level before it is quoted.
                WILogger.error(InputFormHelper.class, nfe, "Failed to parse value");
                formula.append("\"").append(value).append("\"");
            }
            ReportDictionaryHelper.updateVariable(context, document, (Variable) expr, formula.toString());
        }
    }
    
    /**
     * A JSONException is logged and swallowed, so the key is simply missing from the object.
     */
    private static void set(JSONObject obj, String key, String value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            WILogger.error(InputFormHelper.class, e, "set failed");
        }
    }
    
    /**
     * Returns the the current values of the selected inputform (old
     * implementation before the enhanced implementation).
     */
    @Deprecated
    public static String[] getCurrentValues(IContext context, IDocumentInstance document, String currentReportId, DictionaryExpression expr, InputForm iform) {
        // Flattens the JSON result into strings, adding "n" then "v" for each object that has
        // them, so [{id:"A", n:"City", v:"Paris"}] gives {"City", "Paris"}; id and k are dropped,
        // a null result stays null and an empty array gives an empty array.
        JSONArray array = getCurrentValuesEx(context, document, currentReportId, expr, iform);
        
        List<String> list = null;
        if (array == null) {
            list = null;
        }
        else if (array.length() == 0) {
            list = new ArrayList<String>();
        }
        else {
            list = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = (JSONObject) array.opt(i);
                if (o != null) {
                    if (o.has("n")) {
                        list.add(o.optString("n"));
                    }
                    if (o.has("v")) {
                        list.add(o.optString("v"));
                    }
                }
            }
        }
        
        // Copies the list into an array of the same size, keeping the order of the entries.
        String[] values = list == null ? null : new String[list.size()];
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                values[i] = list.get(i);
            }
        }
        return values;
    }
    
    /**
     * Returns the the current values of the selected inputform. ([ {id:<string>,
     * n:<caption>, v:<value>] }, {}, ...])
     * 
     * @return An array of JSONObject objects
     */
    public static JSONArray getCurrentValuesEx(IContext context, IDocumentInstance document, String currentReportId, DictionaryExpression expr, InputForm iform) {
        // Picks one of three sources: a constant variable's formula value, the values of this
        // form's exact-ID filter for non-block widgets, or one entry per matching filter for block
        // widgets; only the first target is read in the last two cases.
        JSONArray values = null;
        
        BindedObject object = iform.getBindedObject();
        
        // Check if we have a constant variable
        if (object != null && object.getIsVariable() && isConstantVariable(context, document, expr)) {
            String value = getVariableValue(context, document, expr);
            JSONObject obj = new JSONObject();
            set(obj, "v", value);
            values = new JSONArray();
            values.put(obj);
        }
        else if (!WidgetType.BLOCK.equals(iform.getWidget().getType())) {
            Targets targets = iform.getTargets();
            for (Iterator<Target> iter = targets.iterator(); iter.hasNext();) {
                Target target = iter.next();
                
                // First get the report element from the target element id
                Integer bid = Integer.decode(target.getBid());
                IRSReportElement elem = ReportElementsHelper.getReportElement(context, document, currentReportId, bid);
                IRSReportElementContainer element = getFilteredReportElement(elem);
                // values stays null when the element is null or no filter has the exact form ID;
                // the ".lov" filter is never read here because the suffix is null.
                if (element != null) {
                    IFilterNode filter = getFilterNode(iform.getID(), element, /* suffix */ null);
                    if (filter != null) {
                        values = new JSONArray();
                        IDictionaryExpressionFilter def = (IDictionaryExpressionFilter) filter;
                        for (FilterValue value : def.getFilterValues()) {
                            JSONObject obj = new JSONObject();
                            DictionaryExpression fexpr = def.getExpression();
                            set(obj, "id", fexpr.getID());
                            set(obj, "v", value.getCaption());
                            if (value.getKey() != null) {
                                set(obj, "k", value.getKey());
                            }
                            values.put(obj);
                        }
                    }
                }
                break; // only the first target is read
            }
        }
        else {
            Targets targets = iform.getTargets();
            for (Iterator<Target> iter = targets.iterator(); iter.hasNext();) {
                Target target = iter.next();
                // First get the report element from the target element id
                Integer bid = Integer.decode(target.getBid());
                IRSReportElement elem = ReportElementsHelper.getReportElement(context, document, currentReportId, bid);
                IRSReportElementContainer element = getFilteredReportElement(elem);
                if (element != null) {
                    // In the block branch, an empty array rather than null is returned when the
                    // element exists but carries no matching filter.
                    values = new JSONArray();
                    List<IFilterNode> filterNodes = getFilterNodes(iform.getID(), element);
                    for (IFilterNode filterNode : filterNodes) {
                        JSONObject obj = new JSONObject();
                        DictionaryExpression fexpr = ((IDictionaryExpressionFilter) filterNode).getExpression();
                        set(obj, "id", fexpr.getID());
                        set(obj, "n", fexpr.getName());
                        
                        // Only the first value of each filter is reported, which fits the
                        // single-value EQUAL filters that createMultiFilters creates.
                        String value = ((IDictionaryExpressionFilter) filterNode).getFilterValues().get(0).getCaption();
                        set(obj, "v", value);
                        
                        String key = ((IDictionaryExpressionFilter) filterNode).getFilterValues().get(0).getKey();
                        
                        if (key != null) {
                            set(obj, "k", key);
                        }
                        
                        values.put(obj);
                    }
                }
                break; // only the first target is read
            }
        }
        return values;
    }
    
    /**
     * Asks the formula service for the variable's formula and reports whether it is constant; any
     * expression that is not a Variable gives false.
     */
    public static boolean isConstantVariable(IContext context, IDocumentInstance document, DictionaryExpression object) {
        if (object instanceof Variable) {
            Variable variable = (Variable) object;
            IRSReportStructure structure = DocumentHelper.getReportStructure(context, document);
            IFormulaExpression expr = ServicesHelper.getFormulaService().getVariableFormula(structure, variable);
            return expr.isConstant();
        }
        return false;
    }
    
    /**
     * Returns the report itself when the element's parent is that report, since filters on such
     * elements are held by the report; otherwise, and for null, returns the element unchanged.
     */
    protected static IRSReportElementContainer getFilteredReportElement(IRSReportElement element) {
        if (element != null) {
            // Filters are applied on the report if the element is
            // directly in the report.
            IRSReportElementContainer container = element.getParent();
            if (container != null && container == element.getReport()) {
                return container;
            }
        }
        return element;
    }
    
    /**
     * Clears the stored XML first, then removes every input-form filter from the report and all
     * elements below it, whatever form IDs they carry.
     */
    public static void clearInputForms(IRSReport report) {
        setXML(report, null);
        // Remove all InputForms filters
        clearInputFormsFilters(report);
    }
    
    /**
     * Depth-first walk: the element's own filters are cleaned before its children, each child
     * being cast to IRSReportElement.
     */
    public static void clearInputFormsFilters(IRSReportElementContainer element) {
        removeInputFormFilters(element);
        for (Object child : element.getChildren()) {
            IRSReportElementContainer ChildContainer = (IRSReportElement) child;
            clearInputFormsFilters(ChildContainer);
        }
    }
    
    /**
     * Removes filters tagged "inputform" regardless of their ID, from a lone filter or from direct
     * container children; a container left with one node is kept as a container, and only an empty
     * one is removed.
     */
    public static void removeInputFormFilters(IRSReportElementContainer element) {
        IFilterNode fnode = ServicesHelper.getFilterService().getFilter(element);
        if (fnode instanceof IFilterContainer) {
            IFilterContainer fc = (IFilterContainer) fnode;
            List<IFilterNode> toRemove = new ArrayList<IFilterNode>();
            for (IFilterNode filter : fc.getFilterNodes()) {
                if ((filter instanceof IDictionaryExpressionFilter) && ("inputform".equals(((IDictionaryExpressionFilter) filter).getCustomType()))) {
                    toRemove.add(filter);
                }
            }
            for (IFilterNode filter : toRemove) {
                fc.getFilterNodes().remove(filter);
            }
            if (fc.getFilterNodes().isEmpty()) {
                ServicesHelper.getFilterService().removeFilter(element);
            }
        }
        else if (fnode instanceof IDictionaryExpressionFilter) {
            IDictionaryExpressionFilter filter = (IDictionaryExpressionFilter) fnode;
            if ("inputform".equals(filter.getCustomType())) {
                ServicesHelper.getFilterService().removeFilter(element);
            }
        }
    }
    
    /**
     * Single pass over the text that decodes only &lt;, &gt;, &amp;, &quot;, &apos; and &nbsp;.
     * Any other '&' sequence is copied unchanged. Nothing is decoded twice, so "&amp;lt;" becomes
     * "&lt;", not "<". &nbsp; turns into a plain space. A null input is returned as null.
     */
    public static String unescape(String s) {
        if (s == null) {
            return s;
        }
        StringBuffer buffer = new StringBuffer();
        int length = s.length();
        int i = 0;
        while (i < length) {
            char c = s.charAt(i);
            
            // The length checks keep every charAt call inside the string. A trailing "&lt" with no
            // ';' is copied literally, for example.
            if (c == '&' && length >= i + 4) {
                if (s.charAt(i + 1) == 'l' && s.charAt(i + 2) == 't' && s.charAt(i + 3) == ';') {
                    buffer.append("<");
                    i += 4;
                }
                else if (s.charAt(i + 1) == 'g' && s.charAt(i + 2) == 't' && s.charAt(i + 3) == ';') {
                    buffer.append(">");
                    i += 4;
                }
                else if (length >= i + 5 && s.charAt(i + 1) == 'a' && s.charAt(i + 2) == 'm' && s.charAt(i + 3) == 'p' && s.charAt(i + 4) == ';') {
                    buffer.append("&");
                    i += 5;
                }
                else if (length >= i + 6 && s.charAt(i + 1) == 'q' && s.charAt(i + 2) == 'u' && s.charAt(i + 3) == 'o' && s.charAt(i + 4) == 't' && s.charAt(i + 5) == ';') {
                    buffer.append("\"");
                    i += 6;
                }
                else if (length >= i + 6 && s.charAt(i + 1) == 'a' && s.charAt(i + 2) == 'p' && s.charAt(i + 3) == 'o' && s.charAt(i + 4) == 's' && s.charAt(i + 5) == ';') {
                    buffer.append("'");
                    i += 6;
                }
                else if (length >= i + 6 && s.charAt(i + 1) == 'n' && s.charAt(i + 2) == 'b' && s.charAt(i + 3) == 's' && s.charAt(i + 4) == 'p' && s.charAt(i + 5) == ';') {
                    buffer.append(" ");
                    i += 6;
                }
                else {
                    // An '&' that starts no known entity is copied alone and scanning resumes at
                    // the next character, so "&&lt;" gives "&<".
                    buffer.append(c);
                    ++i;
                }
            }
            else {
                buffer.append(c);
                ++i;
            }
        }
        return buffer.toString();
    }
    
}
