/*
 * Keeps the parameter entries of one root report and its subreports, under a token obtained from
 * the presentation. refresh aligns the entries with the root's current subreports and hands each
 * entry's collected fields to its report object; isConsistent checks the same layout without
 * changing anything. write and readFields mirror each other: a header record with the token, a
 * flag for whether the root is the report being written, the entry count and the expanded flag,
 * then each entry, then an empty closing record. Reading reserves the stored token, while
 * constructing with a root draws a fresh one.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.RecordType;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportElementSource;
import com.jalrolor.reports.commands.ReportSectionHost;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.util.KeyedList;

import java.util.ArrayList;

class GroupLevel implements ReportElementSource
{
    /**
     * Root report under which it's assumed all Entries in this GroupLevel
     * belong.
     */
    private ReportDocument2 root = null;

    /**
     * This object's primary role is as a container of entries.
     */
    private KeyedList entries = new KeyedList();

    /**
     * Token allocated for this group
     */
    private int m_token = 0;

    /**
     * Expanded flag of the group
     */
    private boolean m_expanded = false;

    /**
     * Used only by read, which fills root and the token from the stream instead of drawing a
     * token.
     */
    private GroupLevel()
    {
    }

    private GroupLevel(ReportDocument2 root)
    {
        this.root = root;
        // Each group built with a root draws the presentation's next token, so a copy gets its own
        // token rather than the source's.
        m_token = getPresentation().nextToken();
    }

    public GroupLevel(GroupLevel src)
    {
        this(src.root);
        this.m_expanded = src.m_expanded;

        // The copy gets its own list, filled with new DataSourceParameters built from the source's
        // entries; no refresh runs.
        for (DataSourceParameters srcEntry : (Iterable<DataSourceParameters>) src.entries) {
            DataSourceParameters newEntry = new DataSourceParameters(srcEntry);
            entries.add(newEntry);
        }
    }

    /**
     * Creates a new GroupLevel and immediately calls refresh on it.  
     */
    public static GroupLevel create(com.jalrolor.reports.commands.ReportDocument2 report)
    {
        // Unlike the constructors, create runs refresh, so the group starts with one entry for the
        // root and one for each subreport.
        GroupLevel group = new GroupLevel(report);
        group.refresh();
        return group;
    }

    /**
     * Ignores the token and entry order. Groups match when their expanded flags agree, their roots
     * are the same object, their entry counts agree, and each entry here has an equal entry for
     * the same report in the other group.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (!(o instanceof GroupLevel)) {
            return false;
        }
        GroupLevel right = (GroupLevel) o;
        if (this.m_expanded != right.m_expanded) {
            return false;
        }
        if (this.root != right.root) {
            return false;
        }
        
        int size = entries.size();
        if (size != right.entries.size()) {
            return false;
        }
        
        for (int k = 0; k < size; ++k) {
            DataSourceParameters leftEntry = entries.get(k);
            DataSourceParameters rightEntry = right.findEntry(leftEntry.getReport());
            if (rightEntry == null) {
                return false;
            }
            if (!leftEntry.equals(rightEntry)) {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        // Uses only the root and the expanded flag, which equals also compares, so equal groups
        // hash alike; root must be non-null.
        int result = 17;
        result = 37 * result + root.hashCode();
        result = 37 * result + (m_expanded ? 0 : 1);
        return result;
    }
    
	public ReportDocument2 getReport() {
		return root;
	}
	
	/**
	 * Looks up the entry keyed by the given report and returns null when there is none.
	 */
	DataSourceParameters findEntry(com.jalrolor.reports.commands.ReportDocument2 rd) {
		return (DataSourceParameters) entries.find(rd);
    }
    
    public int getColumnCount() {
        return entries.size();
    }

    public ReportSectionHost getElement(int col) {
        return (ReportSectionHost) entries.get(col);
    }
    
    void addEntry(DataSourceParameters entry) {
    	addEntryWithOptions(entry, null);
    }
    
	/**
	 * Stores a copy of the entry with the options set after removing any entry for the same
	 * report, so each report keeps at most one entry.
	 */
	void addEntryWithOptions(DataSourceParameters entry, ParameterOptions.Setting options) {
		DataSourceParameters newEntry = new DataSourceParameters(entry);
		newEntry.setOptions(options);
		removeEntry(entry.getReport());
		entries.add(newEntry);
	}

	void removeEntry(com.jalrolor.reports.commands.ReportDocument2 report) {
		DataSourceParameters p = (DataSourceParameters) entries.find(report);
        if (p != null) {
            entries.remove(p);
        }
    }
    
	/**
	 * Consistent means the column count is the subreport count plus one, and the root and each
	 * subreport have an entry that matches the root's flattened mode. Example: a root with two
	 * subreports needs three entries.
	 */
	boolean isConsistent() {
		int n = root.getSubreportCount();
    	if (getColumnCount() != n + 1) {
    		return false;
    	}
    	
        DataSourceParameters rootEntry = findEntry(root);
        if (rootEntry == null) {
        	return false;
        }
        
    	boolean hideRoot = root.isFlattened();
    	if (!rootEntry.matchesMode(hideRoot)) {
    		return false;
    	}
    	
    	for (int i = 0; i < n; ++i) {
    		DataSourceParameters k = findEntry(root.getSubreport(i));
    		if (k == null) {
    			return false;
    		}
    		if (!k.matchesMode(hideRoot)) {
    			return false;
    		}
    	}
    	
    	return true;
    }
    
	/**
     * Brings the entries in line with the root report and its subreports and
     * passes each entry's fields to the report object of its report.
     */
    void refresh() {
    	// Pass 1: delete entries whose report is neither the root nor one of its subreports
        for (int k = entries.size() - 1; k >= 0; --k) {
        	// Walking from the end lets entries be removed by index without skipping the next one.
        	DataSourceParameters entry = entries.get(k);
            com.jalrolor.reports.commands.ReportDocument2 report = entry.getReport();
            // The root's entry is always kept; any other entry stays only if its report is the
            // same object as one of the root's current subreports.
            if (report != root) {
	            boolean exists = false;
	            int subrptCnt = root.getSubreportCount();
	            for (int subrpt = 0; subrpt < subrptCnt; ++subrpt) {
	                if (report == root.getSubreport(subrpt)) {
	                    exists = true;
	                    break;
	                }
	            }
	            if (!exists) {
	            	entries.remove(k);
	            }
            }
        }
        
        // Pass 2: add new entries that aren't already displayed
        if (findEntry(root) == null) {
            // New entries are created without a group path condition.
            DataSourceParameters  entry = new DataSourceParameters(root, null);
            entries.add(entry);
        }
        int subrptCnt = root.getSubreportCount();
        for (int k = 0; k < subrptCnt; ++k) {
            com.jalrolor.reports.commands.ReportDocument2 report = root.getSubreport(k);
            if (findEntry(report) == null) {
            	DataSourceParameters entry = new DataSourceParameters(report, null);
            	entries.add(entry);
            }
        }
        
        // Pass 3: collect each entry's fields and hand them to its report object
        boolean hideRoot = root.isFlattened();
        // One list is reused and cleared after each entry, so fields do not carry over from one
        // entry into the next.
        ArrayList compare = new ArrayList();
        int cols = entries.size();
        for (int col = 0; col < cols; ++col) {
        	DataSourceParameters entry = entries.get(col);
        	entry.collectFields(hideRoot, compare, null);
        	// The cast requires each entry's report to have a ReportObject2 as its report object.
        	ReportObject2 reportObject = (ReportObject2) entry.getReport().getDataSourceManager().getReportObject();
        	reportObject.applyFields(compare);
        	compare.clear();
        }
    }

    /**
     * Returns the token of this group
     */
    public int getRowCount() {
        return m_token;
    }

    /**
     * The index the group's report parameters are kept under: its token.
     */
    public int getIndex() {
        return m_token;
    }
    
    public boolean isEmpty() {
        return m_expanded;
    }

    /**
     * Sets expanded flag value.
     */
    void setExpanded(boolean expandOn) { 
        m_expanded = expandOn;
    }

    /**
     * Requires at least one entry; returns true as soon as any entry is enabled.
     */
    boolean hasEnabledEntry() {
    	Assertions.check(!entries.isEmpty());
    	for (DataSourceParameters entry : (Iterable<DataSourceParameters>) entries) {
    		if (entry.isEnabled()) {
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    /**
     * When the root is flattened, its entry is switched on. This requires an enabled entry and, in
     * that case, an entry for the root.
     */
    void ensureRootVisible() {
    	Assertions.check(hasEnabledEntry());
    	
		if (root.isFlattened()) {
	    	DataSourceParameters entry = findEntry(root);
	    	entry.setEnabled(true);
    	}    	
    }
    
    void write(BinaryWriter bw, com.jalrolor.reports.commands.ReportDocument2 report)
    		throws FormatException, SerializationException2 {
        // The header holds the token, the flag for whether this group's root is the report being
        // written, the root's name when it is not, the entry count and the expanded flag. The
        // entries follow after the header closes, each written relative to the given report.
        bw.writeRecordHeader(59, RecordType.GROUP_LEVEL.getVersion(), 1);
        {
	        bw.writeInt(m_token);
            boolean isRoot = root == report;
            bw.writeBoolean(isRoot);
            if (!isRoot) {
        		bw.writeString(root.getName());
        	}
	        bw.writeInt(entries.size());
	        bw.writeBoolean(m_expanded);
        }
        bw.endRecord();
        {
            for (DataSourceParameters entry : (Iterable<DataSourceParameters>) entries) {
        		entry.write(bw, report);
            }
        }
        bw.writeRecordHeader(60, RecordType.GROUP_LEVEL.getVersion(), 0);
        bw.endRecord();
    }
    
    
    /**
     * Reads the GroupLevel from the {@link BinaryReader}, reading entries relative
     * to the specified report definition.
     */
    public static GroupLevel read(BinaryReader reader, com.jalrolor.reports.commands.ReportDocument2 report) 
    		throws FormatException, SerializationException2 {
    	GroupLevel group = new GroupLevel();
    	group.readFields(reader, report);
    	return group;
    }
    
	private void readFields(BinaryReader reader, com.jalrolor.reports.commands.ReportDocument2 report)
			throws FormatException, SerializationException2 {
        // When the root is not the report itself, it is looked up by name among the report's base
        // subreports and must exist.
        reader.readRecordHeader(59, RecordType.GROUP_LEVEL.getVersion(), 59);
        m_token = reader.readInt();
        boolean isRoot = reader.readBoolean();
        if (isRoot) {
            root = report;
        }
        else {
            root = report.getBaseSubreport(reader.readString());
            Assertions.check(root != null);
        }

        // Reserves the stored token with the presentation instead of drawing a new one as the
        // root-taking constructor does.
        getPresentation().reserveToken(m_token);

        int numEntries = reader.readInt();

        // The expanded flag is read only when bytes remain, so a header without it leaves the flag
        // false.
        if (reader.getRemainingBytes() > 0) {
            m_expanded = reader.readBoolean();
        }

        reader.endRecord();
        // Entries are read after the header record closes, as many as the stored count.
        for (int i = 0; i < numEntries; ++i) {
            DataSourceParameters entry = DataSourceParameters.read(reader, report);
            entries.add(entry);
        }
        
        // Root visibility is adjusted only when some entry is enabled; hasEnabledEntry also checks
        // that entries were read.
        if (hasEnabledEntry()) {
        	ensureRootVisible();
        }
        
        reader.readRecordHeader(60, RecordType.GROUP_LEVEL.getVersion(), 60);
        reader.endRecord();
    }
    
	private Presentation getPresentation() {
		// Reaches the presentation through the root's data source manager, so root must be set
		// first; the constructor and readFields both set root before touching tokens.
		return ((DataSourceManager2) root.getDataSourceManager()).getPresentation();
	}
}
