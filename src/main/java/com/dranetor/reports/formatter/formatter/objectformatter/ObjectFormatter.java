package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.HierarchyLevels;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.encapsulation.DebugInformation;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.dataengine.DataContext;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.dataengine.DataProcessorManager;
import com.dranetor.reports.dataengine.DataSourceManager;
import com.dranetor.reports.dataengine.IReportContextNode;
import com.dranetor.reports.dataengine.IReportViewInfo;
import com.dranetor.reports.dataengine.QueryDataSourceManager;
import com.dranetor.reports.dataengine.ReportDataSource;
import com.dranetor.reports.dataengine.SectionInstance;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.datalayer.IDLDataSource;
import com.dranetor.reports.formatter.formatter.ReportFormatInfo;
import com.dranetor.reports.formatter.formatter.ReportFormatInfoBase;
import com.dranetor.reports.formulas.DataRequest;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.BlobFieldObject;
import com.dranetor.reports.reportdefinition.BoxObject;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.GridCell;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.GroupNameFieldDefinition;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.LineObject;
import com.dranetor.reports.reportdefinition.MapObject;
import com.dranetor.reports.reportdefinition.OleObject;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.ReportObjectProperties;
import com.dranetor.reports.reportdefinition.RunningTotalCondition;
import com.dranetor.reports.reportdefinition.RunningTotalFieldDefinition;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionCode;
import com.dranetor.reports.reportdefinition.SectionProperties;
import com.dranetor.reports.reportdefinition.SpecialVarFieldDefinition;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.totaller.ITotallerNode;
import com.dranetor.reports.totaller.summaries.ValueSummary;
import com.dranetor.reports.totaller.totaller90.ITotallerNodeInternal;
import com.dranetor.reports.valuegrid.CrossTabTotallerFactory;
import com.dranetor.reports.valuegrid.IValueGrid;
import com.dranetor.reports.valuegrid.ValueGridFetchFieldValues;
import com.jalrolor.reports.commands.ResourceMessages;
import com.priterio.reportformulacomponent.formulafunctions.printstate.PrintStateDataRequest;
import com.torvevia.reports.datainterface.dataset.IRAContextualRowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IDataReceiver;
import com.torvevia.reports.dpom.IHandleDataRequest;
import com.torvevia.reports.dpom.IHierarchyInfo;
import com.torvevia.reports.dpom.processingplan.Context;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.dranetor.reports.common.value.StringValue;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The object formatter: a cursor over the sections of a report as they are printed, one instance
 * of a section per record or group instance, that formats the section it stands on.
 * The records are those of the report's processing plan that the document's data source manager
 * keeps, read from its data-layer data source: rows in the order of the context nodes of their
 * groups, which the totaller has sorted (and kept to their Top N) and which hold the group
 * summaries, less those that the data source's group selection rejects. The sections follow one another as printed: the report
 * header, the page header, for each record the headers of the groups that start there, the
 * details, the footers of the groups that end there, then the report footer and the page footer.
 * The instances of a hierarchical group print in its hierarchy's order, each footer after the
 * instance's descendants.
 * A section is formatted into its report objects, each at its place in the section, with its format
 * as its formulas give it for the record (a suppressed section or object prints nothing): text,
 * fields with their values of the record (summaries of the record's groups, running totals
 * through the record), boxes and lines,
 * in-place subreports with the sections of their own records, and cross-tabs with the cells of
 * the value grids of their section's records.
 */
public class ObjectFormatter implements IObjectFormatter
{
    /** One printed instance of a section: the section, its record and the groups it is in. */
    private static final class Step
    {
        final Section section;
        final int recordN;
        final int[] groupPath;
        final SectionInstance instance;
        final Map<Integer, DataPosition> positions = new HashMap<Integer, DataPosition>();

        Step(Section section, int recordN, int[] groupPath)
        {
            this.section = section;
            this.recordN = recordN;
            this.groupPath = groupPath;
            this.instance = new SectionInstance(Integer.valueOf(recordN), section.getSectionCode(), 0);
        }
    }

    private final IReportDefinition reportDefinition;

    private final ViewContext viewContext;

    private final boolean ignoringPaging;

    private List<Step> steps;

    private final Map<DataPosition, Integer> stepOfPosition = new IdentityHashMap<DataPosition, Integer>();

    private int current = -1;

    private int currentPageN = 1;

    private IRAContextualRowSet rowSet;

    private IContextNode rootNode;

    /** The report's data source, whose group selection chooses the records printed. */
    private ReportDataSource mainDataSource;

    private int nRecords;

    /** For each record, the index of each of its groups among the groups of its parent. */
    private int[][] childIndexes;

    /** For each record, the level of the outermost group that starts at it. */
    private int[] firstChangedLevel;

    /**
     * For each record, the level in its group's hierarchy of each of its groups (0 where the group
     * is not hierarchical), the number of the group's children there, and the row it is read from.
     */
    private int[][] hierarchyLevels;

    private int[][] nHierarchicalChildren;

    private int[] rowOf;

    /** The value of each running total at each record, once it is asked for. */
    private final Map<RunningTotalFieldDefinition, CrystalValue[]> runningTotals = new HashMap<RunningTotalFieldDefinition, CrystalValue[]>();

    /** The print date and time of the formatting, unless the document fixes them. */
    private final DateTimeValue printDateTime = DateTimeValue.now();

    private ObjectFormatter(IReportDefinition reportDefinition, ViewContext viewContext, boolean ignoringPaging)
    {
        this.reportDefinition = reportDefinition;
        this.viewContext = viewContext == null ? ViewContext.DEFAULT_VIEW_CONTEXT : viewContext;
        this.ignoringPaging = ignoringPaging;
    }

    /** An object formatter that formats sections within the page's limits. */
    public static IObjectFormatter newObjectFormatter(IReportDefinition reportDefinition, ViewContext viewContext)
    {
        return new ObjectFormatter(reportDefinition, viewContext, false);
    }

    /**
     * @param flag for preview
     * @param flag2 formats visible objects only
     * @param flag3 ignores paging and container sizes: sections are formatted at their full size
     */
    public static IObjectFormatter newObjectFormatter(IReportDefinition reportDefinition, ViewContext viewContext, boolean flag, boolean flag2, boolean flag3)
    {
        return new ObjectFormatter(reportDefinition, viewContext, flag3);
    }

    // ----------------------------------------------------------------------
    // The records and the walk over the sections
    // ----------------------------------------------------------------------

    /**
     * Reads the records of the report's plan from the data source that the document's data source
     * manager keeps for it; a report with none has no records.
     */
    private void loadRecords()
    {
        if (!(reportDefinition.getDocument().getDataSourceManager() instanceof DataSourceManager)) {
            return;
        }
        DataSourceManager manager = (DataSourceManager) reportDefinition.getDocument().getDataSourceManager();
        try {
            // The data processor hands the parameter values set since to the data source, which
            // reads its records again with them.
            mainDataSource = (ReportDataSource) DataProcessorManager.newDataProcessor(viewContext, reportDefinition, false, false).getDataSource();
            if (mainDataSource.getContextDefinition() != null) {
                mainDataSource.getRowSet(mainDataSource.getContextDefinition().getContext());
            }
        }
        catch (Exception e) {
            throw new com.dranetor.reports.common.GeneralException("", e);
        }
        QueryDataSourceManager queries = manager.getQueryDataSourceManager();
        ProcessingPlan plan = queries.get(manager.getRDPQuery());
        IDLDataSource dataSource = plan == null ? null : queries.get(manager.getRDPQuery(), plan);
        if (dataSource == null || plan.getContextDefinitions().isEmpty()) {
            return;
        }
        try {
            Context context = plan.getContextDefinitions().get(0).getContext();
            rowSet = dataSource.getRowSet(context);
            rootNode = dataSource.getContextNode(context);
            nRecords = rowSet.getNRows();
        }
        catch (Exception e) {
            throw new com.dranetor.reports.common.GeneralException("", e);
        }
    }

    private List<Step> getSteps()
    {
        if (steps == null) {
            steps = buildSteps();
        }
        return steps;
    }

    @SuppressWarnings("unchecked")
    private static List<Section> sectionsOf(AreaPair pair, boolean header)
    {
        if (pair == null || (header ? pair.getHeader() : pair.getFooter()) == null) {
            return new ArrayList<Section>();
        }
        return (List<Section>) (header ? pair.getHeader() : pair.getFooter()).getSections();
    }

    private List<Step> buildSteps()
    {
        loadRecords();
        ReportDefinition definition = (ReportDefinition) reportDefinition;
        int nGroups = definition.getNGroupAreaPairs();
        // The records in the order of the groups of the data source's totaller, which has sorted
        // the groups of each level and kept their first N, each with its groups.
        List<Integer> rows = new ArrayList<Integer>();
        List<int[]> paths = new ArrayList<int[]>();
        walkGroups(rootNode, new int[nGroups], 0, rows, paths);
        nRecords = rows.size();
        rowOf = new int[nRecords];
        childIndexes = paths.toArray(new int[nRecords][]);
        for (int r = 0; r < nRecords; r++) {
            rowOf[r] = rows.get(r).intValue();
        }
        findGroupStarts(nGroups);
        arrangeHierarchies(definition, nGroups);
        selectGroups(nGroups);
        ArrayDeque<Integer>[] pendingFooters = pendingFooters(definition, nGroups);

        List<Step> walk = new ArrayList<Step>();
        if (nRecords == 0 && definition.getSuppressPrintingIfNoRecordsSelected()) {
            // The report prints no section, and so no page, where it has no records.
            return walk;
        }
        int lastRecord = Math.max(0, nRecords - 1);
        addSteps(walk, sectionsOf(definition.getReportPair(), true), 0, 0);
        addSteps(walk, sectionsOf(definition.getPagePair(), true), 0, 0);
        for (int r = 0; r < nRecords; r++) {
            for (int level = firstChangedLevel[r]; level < nGroups; level++) {
                addSteps(walk, sectionsOf(definition.getNthGroupAreaPair(level), true), r, level + 1);
            }
            addSteps(walk, sectionsOf(definition.getDetailPair(), true), r, nGroups);
            addSteps(walk, sectionsOf(definition.getDetailPair(), false), r, nGroups);
            int endingLevel = r + 1 < nRecords ? firstChangedLevel[r + 1] : 0;
            for (int level = nGroups - 1; level >= endingLevel; level--) {
                if (pendingFooters[level] == null) {
                    addSteps(walk, sectionsOf(definition.getNthGroupAreaPair(level), false), r, level + 1);
                    continue;
                }
                // An instance of a hierarchical group ends after its descendants: its footer waits
                // while the next instance is its child.
                pendingFooters[level].push(Integer.valueOf(r));
                int nextLevel = r + 1 < nRecords && firstChangedLevel[r + 1] == level ? hierarchyLevels[r + 1][level] : 1;
                while (!pendingFooters[level].isEmpty() && hierarchyLevels[pendingFooters[level].peek().intValue()][level] >= nextLevel) {
                    addSteps(walk, sectionsOf(definition.getNthGroupAreaPair(level), false), pendingFooters[level].pop().intValue(), level + 1);
                }
            }
        }
        addSteps(walk, sectionsOf(definition.getReportPair(), false), lastRecord, 0);
        addSteps(walk, sectionsOf(definition.getPagePair(), false), lastRecord, 0);
        return walk;
    }

    /**
     * Adds the records of the node's groups, group after group, with the index of each of their
     * groups among those of its parent: a group of the innermost level holds its ranges of
     * records, in their order in the data.
     */
    private void walkGroups(IContextNode node, int[] path, int level, List<Integer> rows, List<int[]> paths)
    {
        try {
            if (level < path.length) {
                for (int i = 0; node != null && i < node.getNChildren(); i++) {
                    path[level] = i;
                    walkGroups(node.getNthChildNode(i), path, level + 1, rows, paths);
                }
                return;
            }
            ITotallerNodeInternal group = (ITotallerNodeInternal) node;
            for (int range = 0; group != null && range < group.getNSortOrderRecordRanges(); range++) {
                for (int r = group.getFirstRecordNumberInRange(range); r < group.getFirstRecordNumberInRange(range) + group.getNRecordsInRange(range); r++) {
                    rows.add(Integer.valueOf(r));
                    paths.add(path.clone());
                }
            }
        }
        catch (Exception e) {
            throw new com.dranetor.reports.common.GeneralException("", e);
        }
    }

    /** The level of the outermost group that starts at each record: where one of its groups changes. */
    private void findGroupStarts(int nGroups)
    {
        firstChangedLevel = new int[nRecords];
        for (int r = 1; r < nRecords; r++) {
            firstChangedLevel[r] = nGroups;
            for (int level = nGroups - 1; level >= 0; level--) {
                firstChangedLevel[r] = childIndexes[r][level] != childIndexes[r - 1][level] ? level : firstChangedLevel[r];
            }
        }
    }

    /**
     * Leaves out the records that the data source's group selection rejects, each evaluated at
     * its record among its groups; a group starts at the first of its records that is left.
     */
    private void selectGroups(int nGroups)
    {
        List<Integer> selected = new ArrayList<Integer>();
        try {
            for (int r = 0; mainDataSource != null && r < nRecords; r++) {
                if (mainDataSource.evaluateGroupSelectionFormula(new RecordContext(r, null, 0))) {
                    selected.add(Integer.valueOf(r));
                }
            }
        }
        catch (Exception e) {
            throw new com.dranetor.reports.common.GeneralException("", e);
        }
        if (mainDataSource != null && selected.size() < nRecords) {
            keepRecords(selected, nGroups);
        }
    }

    @SuppressWarnings("unchecked")
    private static ArrayDeque<Integer>[] pendingFooters(ReportDefinition definition, int nGroups)
    {
        ArrayDeque<Integer>[] pending = new ArrayDeque[nGroups];
        for (int level = 0; level < nGroups; level++) {
            pending[level] = definition.getNthGroupAreaPair(level).getGroupOptions().isGroupedHierarchically() ? new ArrayDeque<Integer>() : null;
        }
        return pending;
    }

    /**
     * Arranges the instances of each hierarchical group as its hierarchy has them: an instance
     * whose parent ID field holds the instance ID of another instance of the group, within the same
     * instance of the outer groups, prints after that parent, each parent before its children, and
     * siblings in their sorted order. Keeps the level and the number of children of each instance.
     */
    private void arrangeHierarchies(ReportDefinition definition, int nGroups)
    {
        hierarchyLevels = new int[nRecords][nGroups];
        nHierarchicalChildren = new int[nRecords][nGroups];
        final int[][] ranks = new int[nRecords][];
        for (int r = 0; r < nRecords; r++) {
            ranks[r] = childIndexes[r].clone();
        }
        boolean arranged = false;
        for (int level = 0; level < nGroups; level++) {
            IGroupOptions options = definition.getNthGroupAreaPair(level).getGroupOptions();
            if (!options.isGroupedHierarchically()) {
                continue;
            }
            arranged = true;
            FieldDefinition idField = options.getInstanceIDField() != null ? options.getInstanceIDField() : options.getConditionField();
            for (int start = 0, end; start < nRecords; start = end) {
                // The instances of the group in one instance of the outer groups, by first record.
                List<Integer> firsts = new ArrayList<Integer>();
                for (end = start; end < nRecords && (end == start || firstChangedLevel[end] >= level); end++) {
                    if (end == start || firstChangedLevel[end] <= level) {
                        firsts.add(Integer.valueOf(end));
                    }
                }
                int n = firsts.size();
                int[] parent = new int[n];
                List<List<Integer>> children = new ArrayList<List<Integer>>();
                for (int i = 0; i < n; i++) {
                    children.add(new ArrayList<Integer>());
                }
                for (int i = 0; i < n; i++) {
                    CrystalValue parentID = fetchValue(options.getParentIDField(), firsts.get(i).intValue(), null, 0);
                    parent[i] = -1;
                    for (int j = 0; j < n && parentID != null && parent[i] < 0; j++) {
                        parent[i] = j != i && parentID.equals(fetchValue(idField, firsts.get(j).intValue(), null, 0)) ? j : -1;
                    }
                    // A parent that is its own descendant would close a loop: the instance stays at the top.
                    for (int k = parent[i], steps = 0; k >= 0 && steps <= n; k = parent[k], steps++) {
                        if (k == i) {
                            parent[i] = -1;
                        }
                    }
                    if (parent[i] >= 0) {
                        children.get(parent[i]).add(Integer.valueOf(i));
                    }
                }
                int[] rank = new int[n];
                int[] depth = new int[n];
                ArrayDeque<Integer> toVisit = new ArrayDeque<Integer>();
                for (int i = n - 1; i >= 0; i--) {
                    if (parent[i] < 0) {
                        toVisit.push(Integer.valueOf(i));
                    }
                }
                for (int next = 0; !toVisit.isEmpty(); next++) {
                    int i = toVisit.pop().intValue();
                    rank[i] = next;
                    depth[i] = parent[i] < 0 ? 1 : depth[parent[i]] + 1;
                    for (int c = children.get(i).size() - 1; c >= 0; c--) {
                        toVisit.push(children.get(i).get(c));
                    }
                }
                for (int i = 0; i < n; i++) {
                    for (int r = firsts.get(i).intValue(); r < (i + 1 < n ? firsts.get(i + 1).intValue() : end); r++) {
                        hierarchyLevels[r][level] = depth[i];
                        nHierarchicalChildren[r][level] = children.get(i).size();
                        ranks[r][level] = rank[i];
                    }
                }
            }
        }
        if (!arranged) {
            return;
        }
        Integer[] order = new Integer[nRecords];
        for (int r = 0; r < nRecords; r++) {
            order[r] = Integer.valueOf(r);
        }
        Arrays.sort(order, (a, b) -> Arrays.compare(ranks[a.intValue()], ranks[b.intValue()]));
        keepRecords(Arrays.asList(order), nGroups);
    }

    /** Keeps the records given, in the order given, each with its groups. */
    private void keepRecords(List<Integer> records, int nGroups)
    {
        int[] rows = new int[records.size()];
        int[][] indexes = new int[rows.length][];
        int[][] levels = new int[rows.length][];
        int[][] nChildren = new int[rows.length][];
        for (int r = 0; r < rows.length; r++) {
            int was = records.get(r).intValue();
            rows[r] = rowOf[was];
            indexes[r] = childIndexes[was];
            levels[r] = hierarchyLevels[was];
            nChildren[r] = nHierarchicalChildren[was];
        }
        nRecords = rows.length;
        rowOf = rows;
        childIndexes = indexes;
        hierarchyLevels = levels;
        nHierarchicalChildren = nChildren;
        runningTotals.clear();
        findGroupStarts(nGroups);
    }

    private void addSteps(List<Step> walk, List<Section> sections, int recordN, int groupLevel)
    {
        for (Section section : sections) {
            int[] path = new int[nRecords == 0 ? 0 : groupLevel];
            for (int level = 0; level < path.length; level++) {
                path[level] = childIndexes[recordN][level];
            }
            walk.add(new Step(section, recordN, path));
        }
    }

    /** The context node of the group of the given level that the record falls in. */
    private IContextNode groupNode(int recordN, int groupLevel)
    {
        IContextNode node = rootNode;
        try {
            for (int level = 0; node != null && level < groupLevel; level++) {
                node = node.getNthChildNode(childIndexes[recordN][level]);
            }
        }
        catch (Exception e) {
            return null;
        }
        return node;
    }

    /**
     * The value of a field at a record: a database or formula field's from the record, a
     * summary's from the record's group of the summary's level, a group name from the group's
     * condition field (the others group of a Top N sort has its Top N name, or the localized
     * "OTHERS"), the page number and the total page count where the field counts them, the
     * other special fields of the records as they are printed. A formula evaluated while printing
     * is evaluated here, over the record and the page, as is any formula where there is no record
     * (a report with no records): its database fields have no value there.
     */
    private CrystalValue fetchValue(FieldDefinition field, int recordN, Step step, int pageN)
    {
        if (field == null) {
            return null;
        }
        try {
            if (field instanceof SummaryFieldDefinition) {
                SummaryFieldDefinition summary = (SummaryFieldDefinition) field;
                IContextNode node = groupNode(recordN, Math.max(0, summary.getGroupLevel()));
                return node == null ? null : node.getValue(summary);
            }
            if (field instanceof RunningTotalFieldDefinition) {
                return runningTotal((RunningTotalFieldDefinition) field, recordN);
            }
            if (field instanceof GroupNameFieldDefinition) {
                ReportDefinition definition = (ReportDefinition) reportDefinition;
                int groupN = ((GroupNameFieldDefinition) field).getGroupN();
                IGroupOptions options = definition.getNthGroupAreaPair(groupN).getGroupOptions();
                IContextNode node = groupNode(recordN, groupN + 1);
                if (node instanceof ITotallerNode && ((ITotallerNode) node).isOthersGroup()) {
                    String name = options.getTopNInfo() == null ? null : options.getTopNInfo().getNotInTopBottomNName();
                    return StringValue.fromString(name == null || name.isEmpty() ? ResourceMessages.getString(reportDefinition.getLocale(), "OTHERS") : name);
                }
                return fetchValue(options.getConditionField(), recordN, step, pageN);
            }
            if (field instanceof SpecialVarFieldDefinition) {
                return specialValue(((SpecialVarFieldDefinition) field).getSpecialVarFieldType(), recordN, pageN);
            }
            if (field instanceof FormulaFieldDefinition && (field.isPrintTimeField() || recordN >= nRecords)) {
                return ((FormulaFieldDefinition) field).evaluate(new RecordContext(recordN, step, pageN));
            }
            IField dataField = null;
            if (field instanceof DatabaseFieldDefinition) {
                dataField = ((DatabaseFieldDefinition) field).getDPOMObject();
            }
            else if (field instanceof FormulaFieldDefinition) {
                dataField = ((FormulaFieldDefinition) field).getDPOMObject();
            }
            else if (field instanceof ParameterFieldDefinition) {
                // The current value that the parameter commands set, as the plan takes it.
                ParameterValues values = ((DataSourceManager) reportDefinition.getDocument().getDataSourceManager()).getParameterManager()
                    .getParameterCurrentValueAsParameterValues(((ParameterFieldDefinition) field).getName());
                return values == null || !values.isCurrentValueSet() || values.getNCurrentValues() == 0 ? null : values.getSingletonConvertedValue();
            }
            if (dataField == null || rowSet == null || recordN >= nRecords) {
                return null;
            }
            rowSet.seek(rowOf[recordN]);
            return rowSet.getRow().getValue(dataField);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * A running total at a record: the summary of its field over the records, in their printed
     * order from its last reset through this one, that its evaluate condition takes. A condition
     * holds at the first record of a group of its level, where its field's value changes from the
     * record before, or where its formula is true; with none, a running total evaluates at every
     * record and never resets.
     */
    private CrystalValue runningTotal(RunningTotalFieldDefinition total, int recordN) throws FormulaException
    {
        CrystalValue[] values = runningTotals.get(total);
        if (values == null) {
            values = new CrystalValue[nRecords];
            ValueSummary summary = null;
            for (int r = 0; r < nRecords; r++) {
                if (summary == null || holds(total.getResetCondition(), r, false)) {
                    summary = new ValueSummary(total.getSummaryOperation(), total.getSummaryOperationParameter());
                }
                if (holds(total.getEvaluateCondition(), r, true)) {
                    summary.addValues(fetchValue(total.getSummarizedField(), r, null, 0), fetchValue(total.getSecondSummarizedField(), r, null, 0));
                }
                values[r] = summary.fetchSummaryValue();
            }
            runningTotals.put(total, values);
        }
        return values[recordN];
    }

    private boolean holds(RunningTotalCondition condition, int recordN, boolean withNone) throws FormulaException
    {
        switch (condition == null ? RunningTotalCondition.ConditionType.noCondition : condition.getCondition()) {
        case onChangeOfGroup:
            return recordN == 0 || firstChangedLevel[recordN] <= condition.getConditionGroupLevel();
        case onChangeOfField:
            return recordN == 0 || !Objects.equals(fetchValue(condition.getConditionField(), recordN, null, 0), fetchValue(condition.getConditionField(), recordN - 1, null, 0));
        case useFormula:
            return condition.getConditionFormula() != null
                   && BooleanValue.getAsBoolean(condition.getConditionFormula().evaluate(new RecordContext(recordN, null, 0)), false);
        default:
            return withNone;
        }
    }

    private CrystalValue specialValue(SpecialVarFieldType type, int recordN, int pageN)
    {
        DateTimeValue printed = reportDefinition.getDocument().getPrintDateTime() != null ? reportDefinition.getDocument().getPrintDateTime() : printDateTime;
        switch (type) {
        case printDate:
            return printed.getDateValue();
        case printTime:
            return printed.getTimeValue();
        case recordNumber:
            return recordN < nRecords ? NumberValue.fromLong(recordN + 1) : null;
        case pageNumber:
            return NumberValue.fromLong(pageN);
        case totalPageCount:
        case pageNofM:
            // The page formatter tells the document's progress the count once it knows it.
            Object count = reportDefinition.getDocument().getProgress() == null ? null
                           : reportDefinition.getDocument().getProgress().getStatus("total_page_count");
            if (!(count instanceof Integer)) {
                return null;
            }
            return type == SpecialVarFieldType.totalPageCount ? NumberValue.fromLong(((Integer) count).intValue())
                : StringValue.fromString("Page " + pageN + " of " + count);
        case onFirstRecord:
            return BooleanValue.fromBoolean(recordN == 0);
        case onLastRecord:
            return BooleanValue.fromBoolean(recordN == nRecords - 1);
        case inRepeatedGroupHeader:
            // A group header is printed once, where its group starts.
            return BooleanValue.FALSE;
        default:
            return null;
        }
    }

    /**
     * The formula context of a record as it is printed: the values of the fields at the record
     * and on the page, and what the print-state functions ask of the records around it.
     */
    private final class RecordContext extends DataContext
    {
        private final int recordN;
        private final Step step;
        private final int pageN;

        RecordContext(int recordN, Step step, int pageN)
        {
            this.recordN = recordN;
            this.step = step;
            this.pageN = pageN;
        }

        public Locale getLocale()
        {
            return reportDefinition.getLocale();
        }

        /** The report's, as its records are processed with it; exact where the report sets none. */
        public StringComparisonMethod getStringComparisonMethod()
        {
            StringComparisonMethod method = ((ReportDefinition) reportDefinition).getReportOptions().getStringComparisonMethod();
            return method == null ? StringComparisonMethod.caseSensitive : method;
        }

        public FormulaValue getCurValue(OperandField operandField) throws FormulaClientException
        {
            return operandField instanceof FieldDefinition ? (FormulaValue) fetchValue((FieldDefinition) operandField, recordN, step, pageN) : null;
        }

        public boolean isCurValueNull(OperandField operandField) throws FormulaClientException
        {
            return getCurValue(operandField) == null;
        }

        /**
         * A field at the record before or after this one, none beyond the first and the last;
         * whether this record is the last of its innermost group.
         */
        public FormulaValue getCurValue(DataRequest dataRequest) throws FormulaClientException
        {
            if (!(dataRequest instanceof PrintStateDataRequest)) {
                return super.getCurValue(dataRequest);
            }
            PrintStateDataRequest request = (PrintStateDataRequest) dataRequest;
            if (request.getGroupingLevel() > 0) {
                int level = request.getGroupingLevel() - 1;
                return NumberValue.fromLong(level >= hierarchyLevels[recordN].length ? 0 : (request.countsChildren() ? nHierarchicalChildren : hierarchyLevels)[recordN][level]);
            }
            if (request.getField() == null) {
                int nGroups = ((ReportDefinition) reportDefinition).getNGroupAreaPairs();
                return BooleanValue.fromBoolean(recordN >= nRecords - 1 || firstChangedLevel[recordN + 1] < nGroups);
            }
            int otherN = recordN + request.getRecordOffset();
            if (otherN < 0 || otherN >= nRecords) {
                return null;
            }
            return getCurValue(request.getField(), otherN);
        }

        private FormulaValue getCurValue(OperandField operandField, int otherN)
        {
            return operandField instanceof FieldDefinition ? (FormulaValue) fetchValue((FieldDefinition) operandField, otherN, step, pageN) : null;
        }
    }

    /** The values of the fields of the report's objects at the cursor's record. */
    private IRow rowAt(final Step step, final int pageN)
    {
        return new IRow()
        {
            public CrystalValue getValue(IField field) throws FieldFetchException
            {
                if (field instanceof FormulaFieldBase) {
                    // A format formula, as FormatProperties asks for it: its value for the record,
                    // none where it gives none; a formula in error stops the formatting, as a
                    // field object's format formulas do.
                    try {
                        return ((FormulaFieldBase) field).getFormula().evaluate(new RecordContext(step.recordN, step, pageN));
                    }
                    catch (FormulaException e) {
                        throw new com.dranetor.reports.common.GeneralException("", e);
                    }
                }
                return field instanceof FieldDefinition ? fetchValue((FieldDefinition) field, step.recordN, step, pageN) : null;
            }
        };
    }

    // ----------------------------------------------------------------------
    // Moving through the sections
    // ----------------------------------------------------------------------

    public boolean firstSection()
    {
        currentPageN = 1;
        current = getSteps().isEmpty() ? -1 : 0;
        return current == 0;
    }

    public boolean nextSection()
    {
        if (current + 1 >= getSteps().size()) {
            return false;
        }
        current++;
        return true;
    }

    public DataPosition getDataPosition()
    {
        if (current < 0) {
            return DataPosition.INITIAL_DATA_POSITION;
        }
        return positionOf(current, currentPageN);
    }

    /** The one data position of a section instance on a page, so that positions compare as the same. */
    public DataPosition positionOf(int stepIndex, int pageN)
    {
        Step step = getSteps().get(stepIndex);
        DataPosition position = step.positions.get(Integer.valueOf(pageN));
        if (position == null) {
            position = new DataPosition(step.instance, pageN);
            step.positions.put(Integer.valueOf(pageN), position);
            stepOfPosition.put(position, Integer.valueOf(stepIndex));
        }
        return position;
    }

    /**
     * Moves to the section instance of the position, on its page; false when the report has no
     * such instance.
     */
    public boolean setDataPosition(DataPosition dataPosition)
    {
        if (dataPosition == null) {
            return false;
        }
        if (dataPosition == DataPosition.INITIAL_DATA_POSITION) {
            current = -1;
            currentPageN = 1;
            return true;
        }
        Integer index = stepOfPosition.get(dataPosition);
        if (index == null) {
            index = findStep(dataPosition);
        }
        if (index == null) {
            return false;
        }
        current = index.intValue();
        currentPageN = dataPosition.getPageNumber();
        return true;
    }

    private Integer findStep(DataPosition dataPosition)
    {
        SectionCode code;
        try {
            code = dataPosition.getSectionCode();
        }
        catch (Exception e) {
            return null;
        }
        if (code == null) {
            return null;
        }
        List<Step> walk = getSteps();
        for (int i = 0; i < walk.size(); i++) {
            SectionCode stepCode = walk.get(i).section.getSectionCode();
            if (stepCode.getAreaCode().getAreaPairKind() == code.getAreaCode().getAreaPairKind()
                && stepCode.getAreaCode().isHeader() == code.getAreaCode().isHeader()
                && stepCode.getGroupN() == code.getGroupN() && stepCode.getSectionN() == code.getSectionN()
                && walk.get(i).instance.compareTo(dataPosition.getSectionInstance()) == 0) {
                return Integer.valueOf(i);
            }
        }
        return null;
    }

    public Section getCurrentSection()
    {
        return current < 0 ? null : getSteps().get(current).section;
    }

    public GroupPath getGroupPath()
    {
        return current < 0 ? GroupPath.ROOT_GROUP_PATH : new GroupPath(getSteps().get(current).groupPath);
    }

    /**
     * Moves to the footer of the group of the path: the report footer for the root path.
     */
    public boolean setGroupPath(GroupPath groupPath, boolean flag, int value)
    {
        List<Step> walk = getSteps();
        for (int i = 0; i < walk.size(); i++) {
            Step step = walk.get(i);
            AreaPairKind kind = step.section.getSectionCode().getAreaCode().getAreaPairKind();
            boolean footer = !step.section.getSectionCode().getAreaCode().isHeader();
            boolean match = groupPath.getGroupLevel() == 0 ? kind == AreaPairKind.report
                : kind == AreaPairKind.group && step.groupPath.length == groupPath.getGroupLevel()
                  && new GroupPath(step.groupPath).compareTo(groupPath) == 0;
            if (footer && match) {
                current = i;
                return true;
            }
        }
        return false;
    }

    /**
     * The levels in their groups' hierarchies of the groups of the cursor's section instance, 0 at
     * the top of a hierarchy as the data engine counts them, and for a group that is not
     * hierarchical.
     */
    public HierarchyLevels getHierarchyLevels()
    {
        HierarchyLevels levels = HierarchyLevels.DEFAULT;
        Step step = current < 0 || nRecords == 0 ? null : getSteps().get(current);
        for (int level = 0; step != null && level < step.groupPath.length; level++) {
            levels = hierarchyLevels[step.recordN][level] > 1 ? levels.updateHierarchyLevel(level + 1, hierarchyLevels[step.recordN][level] - 1) : levels;
        }
        return levels;
    }

    /** The node of the report's root: its records and the groups in it. */
    public IReportContextNode fetchContextNode(GroupPath groupPath)
    {
        getSteps();
        return new IReportContextNode()
        {
            public int getFirstPrintTimeRecordN() { return 0; }
            public int getNRecords() { return nRecords; }
            public GroupPath fetchGroupPath() { return GroupPath.ROOT_GROUP_PATH; }
            public IHierarchyInfo getHierarchyInfo() { return null; }
            public IReportContextNode getNthChildNode(int value) { return null; }
            public StringValue fetchNodeName() { return null; }
            public IReportContextNode getParentNode() { return null; }
            public int getNChildren() { return rootNode == null ? 0 : rootNode.getNChildren(); }
        };
    }

    public IReportViewInfo getViewInfo()
    {
        return new IReportViewInfo()
        {
            public IReportDefinition getReportDefinition()
            {
                return reportDefinition;
            }
        };
    }

    public GroupPath getReportPartsGroupPath()
    {
        return viewContext.getGroupPath();
    }

    public boolean isIgnoringPagingAndContainerSizeConstraints()
    {
        return ignoringPaging;
    }

    public boolean isFormattingVisibleObjectsOnly()
    {
        return true;
    }

    public IObjectFormatter getSubreportObjectFormatter(SubreportObject subreportObject, boolean flag)
    {
        return new ObjectFormatter(subreportObject.getSubreportDefinition(), ViewContext.DEFAULT_VIEW_CONTEXT, ignoringPaging);
    }

    public IObjectFormatter getObjectFormatterByViewContext(ViewContext viewContext)
    {
        return new ObjectFormatter(reportDefinition, viewContext, ignoringPaging);
    }

    /** Nothing is kept between web pages: each page is formatted from its page start. */
    public void resetWebPaginationParameters()
    {
    }

    public void initializeForInitialPageStart()
    {
        current = -1;
        currentPageN = 1;
    }

    /** The formatter keeps no view state of the data engine's. */
    public void releaseViewState()
    {
    }

    /** The group tree is written by the report server, which is not here. */
    public void fetchGroupTree(ReportArchive reportArchive, GroupPath groupPath, int value, int value2, int[] ints, DebugInformation debugInformation)
    {
    }

    public FlashPreviewDataEvaluator getFlashPreviewDataEvaluator(DataPosition dataPosition)
    {
        return null;
    }

    public GroupPath parseGroupNamePath(Object objectValue)
    {
        return null;
    }

    // ----------------------------------------------------------------------
    // Formatting
    // ----------------------------------------------------------------------

    public ObjectFormattingOptions constructFormattingOptions(ReportFormatInfoBase reportFormatInfoBase, TwipSize twipSize, boolean flag, boolean flag2, int value, int value2, Object objectValue, Object objectValue2, boolean flag3, boolean flag4, boolean flag5, ArrayList arrayList, boolean flag6, boolean flag7)
    {
        return new ObjectFormattingOptions(reportFormatInfoBase, twipSize, value, value2, flag5);
    }

    public ObjectFormattingOptions constructFormattingOptions(ReportFormatInfo reportFormatInfo, TwipSize twipSize, boolean flag, int value, int value2, Object objectValue, Object objectValue2, boolean flag2, boolean flag3, int value3, boolean flag4, ArrayList arrayList, boolean flag5, boolean flag6, boolean flag7)
    {
        return new ObjectFormattingOptions(reportFormatInfo, twipSize, value, value2, flag2);
    }

    public IFormattedSection formatSection(ObjectFormattingOptions options, ObjectFormattingResults results)
    {
        if (current < 0) {
            return null;
        }
        Step step = getSteps().get(current);
        return format(step.section, step, options.currentPageN > 0 ? options.currentPageN : currentPageN, positionOf(current, currentPageN));
    }

    /**
     * Formats another section, such as a page header or footer, at the record of the cursor's
     * section instance.
     */
    public IFormattedSection formatSectionAtCurrentRecord(Section section, ObjectFormattingOptions options)
    {
        Step at = current < 0 ? null : getSteps().get(current);
        Step step = new Step(section, at == null ? 0 : at.recordN, at == null ? new int[0] : at.groupPath);
        return format(section, step, options.currentPageN > 0 ? options.currentPageN : currentPageN, getDataPosition());
    }

    private FormattedSection format(Section section, Step step, int pageN, DataPosition position)
    {
        IRow row = rowAt(step, pageN);
        SectionProperties properties = section.getSectionProperties() == null ? null : (SectionProperties) section.getSectionProperties().getCurrentFormatProperties(row);
        FormattedSection formatted = new FormattedSection(section, properties, position, section.getReportObjects().size());
        if (properties != null && properties.isSuppress()) {
            formatted.setHeight(0);
            return formatted;
        }
        int height = section.getHeight();
        for (ReportObject object : section.getReportObjects()) {
            FormattedReportObject fobj = object instanceof CrossTabObject ? formatCrossTab((CrossTabObject) object, step, pageN, position)
                                         : formatObject(object, row);
            if (fobj != null) {
                TwipRect bounds = object.getContentRect();
                formatted.add(fobj, bounds == null ? TwipPoint.ZERO_POSITION : new TwipPoint(bounds.getLeft(), bounds.getTop()));
                if ((object instanceof SubreportObject || object instanceof CrossTabObject) && bounds != null) {
                    // The section grows with its subreport or cross-tab.
                    height = Math.max(height, bounds.getTop() + fobj.getHeight());
                }
            }
        }
        formatted.setWidth(reportDefinition.getPageContentSize().getWidth());
        formatted.setHeight(height);
        return formatted;
    }

    /**
     * A field with its value of the record, its font colour and style, border lines, background,
     * alignment and value options (such as its decimals) as its format formulas give them for the
     * record; a text, a box or a line. Charts, pictures, OLE
     * objects and maps are drawn by engines that are not here: their formatted objects keep their
     * bounds and draw nothing. An on-demand subreport, which the viewer opens apart, is left out, as
     * is an object suppressed by its value or its formula for the record.
     */
    private FormattedReportObject formatObject(ReportObject object, IRow row)
    {
        FormatFormulaContext formulas = object instanceof FieldObject ? new FormatFormulaContext((FieldObject) object, row) : null;
        ReportObjectProperties properties = formulas != null ? formulas.evaluateObjectProperties()
            : object.getObjectProperties() == null ? null : (ReportObjectProperties) object.getObjectProperties().getCurrentFormatProperties(row);
        if (properties != null && properties.isSuppress()) {
            return null;
        }
        if (object instanceof SubreportObject) {
            return ((SubreportObject) object).isOnDemandSubreport() ? null : formatSubreport((SubreportObject) object);
        }
        if (object instanceof OleObject) {
            return new FormattedOleObject(null, null, (OleObject) object, new FormatterContext());
        }
        if (object instanceof BlobFieldObject) {
            return new FormattedBlobFieldObject(null, null, (BlobFieldObject) object, new FormatterContext());
        }
        if (object instanceof MapObject) {
            return new FormattedMapObject(null, null, (MapObject) object, new FormatterContext());
        }
        if (object instanceof VisualizationObject) {
            return new FormattedVisualizationObject(null, null, (VisualizationObject) object, new FormatterContext());
        }
        if (object instanceof FieldObject) {
            FieldObject field = (FieldObject) object;
            return FormattedFieldFactory.makeObject(null, null, field, row,
                new FormatterContext.FieldContext(properties, formulas.evaluateFieldProperties(), formulas.evaluateFontColour(), formulas.evaluateAdornment()), null);
        }
        if (object instanceof TextObject) {
            return new FormattedTextObject((TextObject) object, row);
        }
        if (object instanceof BoxObject) {
            return new FormattedBoxObject((BoxObject) object);
        }
        if (object instanceof LineObject) {
            return new FormattedLineObject((LineObject) object);
        }
        return null;
    }

    /**
     * An in-place subreport: the sections of the subreport's records as printed, one below the
     * other, in a column of the object's width; it is as high as the object or its sections, where
     * they are higher. A subreport prints no page header or footer.
     */
    private FormattedReportObject formatSubreport(SubreportObject subreport)
    {
        if (subreport.getSubreportDefinition() == null) {
            return null;
        }
        ObjectFormatter formatter = new ObjectFormatter(subreport.getSubreportDefinition(), ViewContext.DEFAULT_VIEW_CONTEXT, true);
        FormattedColumn column = new FormattedColumn()
        {
        };
        List<Step> walk = formatter.getSteps();
        for (int i = 0; i < walk.size(); i++) {
            Section section = walk.get(i).section;
            if (section.getSectionCode().getAreaCode().getAreaPairKind() != AreaPairKind.page) {
                column.add(formatter.format(section, walk.get(i), 1, formatter.positionOf(i, 1)));
            }
        }
        int height = 0;
        for (int i = 0; i < column.getChildCount(); i++) {
            height = Math.max(height, column.getChildPosition(column.getChild(i)).y + column.getChild(i).getHeight());
        }
        TwipRect bounds = subreport.getContentRect();
        column.setSize(new TwipSize(bounds.getWidth(), height));
        FormattedInPlaceSubreportObject formatted = new FormattedInPlaceSubreportObject(null, null, subreport,
            new FormattingContext.SubreportContext(null, subreport.getSubreportProperties()), null);
        formatted.setFormattedColumn(column);
        formatted.setSize(new TwipSize(bounds.getWidth(), Math.max(bounds.getHeight(), height)));
        return formatted;
    }

    /**
     * A cross-tab: its value grid is built from the records of the group instance of its section
     * (all the report's records in a report section) by the cross-tab's totallers, and the grid
     * formatter lays out its labels and cells with their values.
     */
    private FormattedReportObject formatCrossTab(CrossTabObject crossTab, Step step, int pageN, DataPosition position)
    {
        CrossTabTotallerFactory factory = (CrossTabTotallerFactory) CrossTabTotallerFactory.GetDataReceiverFactory(crossTab, null, null);
        IDataReceiver receiver = factory.newDataReceiver();
        GroupPath path = new GroupPath(step.groupPath);
        try {
            for (int r = 0; r < nRecords; r++) {
                int level = 0;
                while (level < step.groupPath.length && childIndexes[r][level] == step.groupPath[level]) {
                    level++;
                }
                if (level == step.groupPath.length) {
                    receiver.oneMoreRecord(rowAt(new Step(step.section, r, step.groupPath), pageN));
                }
            }
            receiver.noMoreRecords();
            receiver.updateKey(path);
            IValueGrid valueGrid = factory.fetchValueGrid(path);
            ObjectFormattingOptions options = new ObjectFormattingOptions(null, TwipSize.MAX_SIZE, pageN, 1, false);
            FormattedGridFormatter grid = FormattedGridFormatter.create(crossTab, null, position, options, this, valueGrid, new HashMap<GridCell, IFormattedObject>());
            return (FormattedReportObject) grid.format();
        }
        catch (Exception e) {
            throw new com.dranetor.reports.common.GeneralException("", e);
        }
    }

    /**
     * A field of a cross-tab's cell or label with its value of the grid, formatted as its format
     * formulas give it for the cell, where GridRowColumnValue is the cell's row or column value.
     */
    public IFormattedObject formatObjectWithValues(FieldObject fieldObject, ValueGridFetchFieldValues valueGridFetchFieldValues, ObjectFormattingOptions objectFormattingOptions, ObjectFormattingResults objectFormattingResults)
    {
        IRow row = valuesRow(valueGridFetchFieldValues);
        FormatFormulaContext formulas = new FormatFormulaContext(fieldObject, row);
        return FormattedFieldFactory.makeObject(null, null, fieldObject, row,
            new FormatterContext.FieldContext(formulas.evaluateObjectProperties(), formulas.evaluateFieldProperties(), formulas.evaluateFontColour(), formulas.evaluateAdornment()), null);
    }

    public IFormattedObject formatObjectWithValues(FieldObject fieldObject, IHandleDataRequest handleDataRequest, ObjectFormattingOptions objectFormattingOptions, ObjectFormattingResults objectFormattingResults)
    {
        return handleDataRequest instanceof ValueGridFetchFieldValues
               ? formatObjectWithValues(fieldObject, (ValueGridFetchFieldValues) handleDataRequest, objectFormattingOptions, objectFormattingResults) : null;
    }

    /** A text of a cross-tab's label, such as the label of its totals. */
    public Object formatObjectWithValues(TextObject textObject, IHandleDataRequest handleDataRequest, ObjectFormattingOptions objectFormattingOptions, ObjectFormattingResults objectFormattingResults)
    {
        return new FormattedTextObject(textObject);
    }

    /** The values of a cross-tab's cell or label, as the value grid gives them. */
    private static IRow valuesRow(final ValueGridFetchFieldValues valueGridFetchFieldValues)
    {
        return new IRow()
        {
            public CrystalValue getValue(IField field) throws FieldFetchException
            {
                Object value = field instanceof OperandField ? valueGridFetchFieldValues.getCurValue((OperandField) field) : null;
                return value instanceof CrystalValue ? (CrystalValue) value : null;
            }
        };
    }

    /** Whether a field of a cross-tab's cell or label shows: not where its suppress formula is true for the cell. */
    public boolean isObjectInstanceVisibleWithValues(ReportObject reportObject, IHandleDataRequest handleDataRequest)
    {
        return !(reportObject instanceof FieldObject && handleDataRequest instanceof ValueGridFetchFieldValues)
               || !new FormatFormulaContext((FieldObject) reportObject, valuesRow((ValueGridFetchFieldValues) handleDataRequest)).evaluateObjectProperties().isSuppress();
    }
}
