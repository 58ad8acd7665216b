package com.dranetor.reports.formatter.formatter;

import com.torvevia.reports.datainterface.fields.IField;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.VisualizationContext;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.dataengine.DataEngineException;
import com.dranetor.reports.dataengine.IFetchContextNode;
import com.dranetor.reports.dataengine.IReportContextNode;
import com.dranetor.reports.formatter.formatter.lightmodel.XGroupPath;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.IReportDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * This class provides services for generating group paths
 * from the data engine's nodes.
 */
public final class GroupPathUtil {

    private GroupPathUtil() {
    }

    /**
     * Resolves the given group path to a group path used by the data engine.
     *
     * @param ixgroupPath the group path to resolve. The path does not need to be resolved completely,
     * i.e, the group name of the last group might not match the group name found in context node,
     * however, its group level must be correct within the group tree.
     *
     * <p>If this <code>null</code>, root group path is returned.
     *
     * @param contextNodeFetchContext A fetch context for getting node information from the data engine.
     */
    public static GroupPath resolveGroupPath(IXGroupPath ixgroupPath, IFetchContextNode contextNodeFetchContext) {
        // A null path stands for the root, the same value generateXGroupPath returns for the root
        // path.
        if (ixgroupPath == null) {
            return GroupPath.ROOT_GROUP_PATH;
        }
        // If the path still carries the GroupPath it was built from, and rebuilding names from
        // that GroupPath gives an equal path, the stored indices are still valid and are reused.
        // Otherwise the tree has changed and the names are matched again below.
        GroupPath originalData = ixgroupPath.getOriginalData();
        if (originalData != null) {
            IXGroupPath regenerated = generateXGroupPath(originalData, contextNodeFetchContext);
            if (EqualsUtil.areEqual(regenerated, ixgroupPath)) {
                return originalData;
            }
        }
        // Child indices are collected level by level from the root. For example, names [A, B],
        // where A is root child 2 and B is child 0 of A, give [2, 0].
        List groupIndexList = new ArrayList();
        try {
            IReportContextNode rcn = contextNodeFetchContext.fetchContextNode(GroupPath.ROOT_GROUP_PATH);
            if (rcn == null) {
                return GroupPath.ROOT_GROUP_PATH;
            }
            for (String groupName : ixgroupPath.getGroupNames()) {
                // find the index of groupName in the rcn children list
                int childIndex = findChildIndex(rcn, groupName);
                // Stopping at the first unmatched name yields the path to the deepest ancestor
                // that resolved. This is what lets the last group name be stale, as long as its
                // level is right.
                if (childIndex == -1) {
                    // let's not lookup deeper for the group path
                    break;
                }
                groupIndexList.add(Integer.valueOf(childIndex));
                rcn = rcn.getNthChildNode(childIndex);
            }
        }
        catch (DataEngineException cannotHappen) {
            assert false : cannotHappen;
            return GroupPath.ROOT_GROUP_PATH;
        }
        catch (FieldFetchException cannotHappen) {
            assert false : cannotHappen;
            return GroupPath.ROOT_GROUP_PATH;
        }
        catch (RuntimeException th) {
            return GroupPath.ROOT_GROUP_PATH;
        }
        // Happens when the first name already fails to match.
        if (groupIndexList.size() == 0) {
            return GroupPath.ROOT_GROUP_PATH;
        }
        int[] groupIndexArray = new int[groupIndexList.size()];
        for (int i = 0; i < groupIndexArray.length; ++i) {
            groupIndexArray[i] = ((Integer)groupIndexList.get(i)).intValue();
        }
        return new GroupPath(groupIndexArray);
    }

    /**
     * Walks from the node at the given path up through its parents, prepending each name, so the
     * list ends up ordered root to leaf. Returns null for the root path, for a node that cannot be
     * fetched, and on any fetch failure.
     */
    public static IXGroupPath generateXGroupPath(GroupPath path,
            IFetchContextNode contextNodeFetchContext) {
        if (GroupPath.ROOT_GROUP_PATH.equals(path)) {
            return null;
        }
        List list = new LinkedList();
        try {
            IReportContextNode rcn = contextNodeFetchContext.fetchContextNode(path);
            if (rcn == null) {
                return null;
            }
            IReportContextNode rcnNext = null;
            StringValue sv = null;
            while (rcn != null) {
                sv = rcn.fetchNodeName();
                // A missing name becomes "", the same rule findChildIndex applies, so
                // resolveGroupPath can match this name back.
                String name = sv == null ? "" : sv.getString();
                list.add(0, name);
                rcn = rcn.getParentNode();
            }
        }
        catch (FieldFetchException noNeedToCatch) {
            assert false : noNeedToCatch;
            return null;
        }
        catch (DataEngineException noNeedToCatch) {
            assert false : noNeedToCatch;
            return null;
        }
        catch (RuntimeException t) {
            return null;
        }
        if (list.size() > 0) {
            //The first node is the root of the tree. Skip that node.
            list.remove(0);
        }
        // Once the root entry is dropped, there is exactly one name per group level.
        assert list.size() == path.getGroupLevel();
        return new XGroupPath(list, path);
    }

    /**
     * Return the index at which the rcn child having the given name is founded.
     * @return -1 if there is no such node.
     */
    private static int findChildIndex(IReportContextNode rcn, String name) throws DataEngineException, FieldFetchException {
        assert name != null;
        // The first child with a matching name wins, so duplicate sibling names always resolve to
        // the lowest index.
        for (int i = 0; i < rcn.getNChildren(); ++i) {
            IReportContextNode childRcn = rcn.getNthChildNode(i);
            StringValue value = childRcn.fetchNodeName();
            // A missing node name is treated as an empty name.
            String currentChildName = value == null ? "" : value.getString();
            if (currentChildName.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Generates a group option's list from a report definition.
     *
     * @param rdef the <code>IReportDefinition</code> object from which the group
     * options will be extracted.
     * @return  a list contining <code>IGroupOption</code> objects extracted from the
     * report definition, in the order of the report definition's area pairs.
     *
     * @throws NullPointerException if report definition is <code>null</code>.
     */
    private static List<IGroupOptions> getGroupOptions2(IReportDefinition rdef) {
        List<IGroupOptions> retValue = new ArrayList<IGroupOptions>();

        // Only group area pairs contribute. appendConditionValues treats position i in the result
        // as group level i (0-based).
        for (AreaPair p : rdef.getAreaPairs()) {
            if (p instanceof AreaPair.GroupAreaPair) {
                AreaPair.GroupAreaPair gap = (AreaPair.GroupAreaPair) p;
                IGroupOptions go = gap.getGroupOptions();
                retValue.add(go);
            }
        }
        return retValue;
    }

    /**
     * Builds an <code>XGroupPath</code> starting from a supplied <code>XGroupPath</code>
     * and completing it with the <code>VisualizationContext</code>.
     * @param ixGroupPath the initial <code>IXGroupPath</code> object.
     * If this is <code>null</code>, root group path is used.
     * @param visualizationContexts a collection of <code>VisualizationContext</code> objects.
     * It will used to get the field values then complete the group path supplied
     * by <code>ixGroupPath</code>.
     * @param contextNodeFetchContext  Used to resolve the group options associated to each
     * <code>VisualizationContext</code>'s field.
     * @return the <code>XGroupPath</code> object created, or <code>null</code> if it has no names.
     */
    public static XGroupPath buildXGroupPath(IXGroupPath ixGroupPath,
            Collection<VisualizationContext> visualizationContexts, IFetchContextNode contextNodeFetchContext) {
        assert visualizationContexts != null;
        // The names from ixGroupPath cover the first groupLevelCount levels, and condition values
        // fill the deeper ones. For example, with 2 names and 4 groups, values are looked up for
        // groups 2 and 3.
        List l = new LinkedList();
        //Append the group name part from GroupPath object.
        int groupLevelCount = 0;
        if (ixGroupPath != null) {
            l.addAll(ixGroupPath.getGroupNames());
            groupLevelCount = l.size();
        }
        //Append the group value part from the VisualizationContext collection.
        appendConditionValues(visualizationContexts, groupLevelCount, l, contextNodeFetchContext);
        // An empty result gives null rather than an empty path.
        if (l.size() == 0) {
            return null;
        }
        return new XGroupPath(l);
    }

    /**
     * Gets the values from the <code>VisualizationContext</code> objects and appends
     * them to the list supplies as the argument.
     * @param visualizationContexts collection of <code>VisualizationContext</code> objects
     * that contains the the group level conditions.
     * @param conditonStartIndex used to define the start index in group options list.
     * This is used to skip the object values that are already specified in an
     * <code>IXGroupPath</code> object. The index is 0 based.
     * @param l the <code>List</code> object in wich the the list of value is appended.
     */
    private static void appendConditionValues(Collection<VisualizationContext> visualizationContexts,
            final int conditonStartIndex, List l, IFetchContextNode contextNodeFetchContext) {
        //Get the Group Options list from the report definition of the <code>IFetchContextNode</code> parameter.
        List<IGroupOptions> lgo = getGroupOptions2(contextNodeFetchContext.getViewInfo().getReportDefinition());
        for (int i = conditonStartIndex; i < lgo.size(); i++) {
            IGroupOptions go = lgo.get(i);
            IField field = go.getConditionField();
            VisualizationContext vc = findContextByField(field, visualizationContexts);
            // A group with no context for its condition field adds nothing. The next value found
            // is appended directly after, so values do not keep a fixed slot per group.
            if (vc != null) {
                String value = vc.getDataValue();
                l.add(value);
            }
        }
    }

    /**
     * Builds an <code>IXGroupPath</code> from a String
     * @param groupExpressionString the expression string from wich the <code>IXGroupPath</code>
     * is created.
     * @return an <code>IXGroupPath<code> created from the <code>String</code>. Empty names
     * are ignored.
     */
    public static IXGroupPath buildXGroupPath(String groupExpressionString) {
        List<String> names = new ArrayList<String>();
        // The regex splits on a single backslash. For example, \A\\B splits into "", "A", "", "B",
        // which becomes [A, B] once empty parts are dropped.
        String[] namesArray = groupExpressionString.split("\\\\");
        for (int i = 0; i < namesArray.length; i++) {
            String s = namesArray[i];
            if (s.length() != 0) {
                names.add(s);
            }
        }
        // An input made only of separators, such as a lone backslash, gives null.
        if (names.size() == 0) {
            return null;
        }
        return new XGroupPath(names);
    }

    /**
     * Gets the <code>VisualizationContext</code> object from the collection of whose field name
     * is equal to the specified field.
     * @param field the field to search.
     * @param visualizationContexts the <code>VisualizationContext</code> collection to traverse.
     * @return the <code>VisualizationContext</code> corresponding to the <code>IField</code>.
     * <code>null</code> is returned if this there is no <code>IField</code> with the given name.
     */
    private static VisualizationContext findContextByField(IField field, Collection<VisualizationContext> visualizationContexts) {
        // The group's condition field is matched by its formula form against each context's field
        // name, and the first match wins.
        String fieldName = field.getFormulaForm();
        for (VisualizationContext vc : visualizationContexts) {
            if (fieldName.equals(vc.getFieldName())) {
                return vc;
            }
        }
        return null;
    }
}
