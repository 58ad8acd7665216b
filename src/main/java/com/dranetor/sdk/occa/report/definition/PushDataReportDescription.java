/*
 * The caller fills the lists and the map returned by the getters and sets the scalar values
 * directly. Each nested class describes one part of the report and comes with defaults. Groups and
 * sorts are ascending, grouping is AnyChange, the page is Letter, a summary is a Sum placed below
 * the data, and alignment is Default. The lists, the map and the page and header objects are each
 * created once and returned as they are, so changes made through them change this description. No
 * member checks its input.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.reports.common.value.ValueType;

import java.awt.Color;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes a report to be made for data that the caller pushes: its columns, groups, sorts and
 * summaries, its page, its header and the styles of its elements, which a caller sets. Sizes are in
 * millimetres.
 */
public class PushDataReportDescription
{
    /**
     * These are the conditions for starting a new group, and AnyChange is the default for a new
     * GroupDescription.
     */
    public static enum GroupCondition
    {
        AnyChange, ByAMPM, ByHour, ByMinute, BySecond, Daily, Weekly, Biweekly, Semimonthly, Monthly,
        Quarterly, Semiannually, Annually
    }

    /**
     * Default is the alignment that a new FieldDescription starts with.
     */
    public static enum HorizontalAlignment
    {
        Default, Left, Centered, Right
    }

    /**
     * AscendingOrder is the default for both GroupDescription and SortDescription.
     */
    public static enum SortDirection
    {
        AscendingOrder, DescendingOrder
    }

    /**
     * Sum is the operation that a new SummaryDescription starts with.
     */
    public static enum SummaryOperation
    {
        Sum, Average, Count, DistinctCount, Maximum, Minimum, Median, Mode, StandardDeviation,
        PopulationStandardDeviation, Variance, PopulationVariance
    }

    /**
     * Letter is the size that a new PageSizeDescription starts with.
     */
    public static enum DefinedPageSize
    {
        Custom, Letter, Tabloid, Ledger, Legal, Statement, Executive, A2, A3, A4, A5, B4, B5, Folio,
        Quarto, P10x14
    }

    /**
     * These are the keys of the styles map, each naming one kind of element that a style applies
     * to.
     */
    public static enum ElementName
    {
        COLUMN_HEADER, DATA_FIELD, DEFAULT, DESCRIPTION_TEXT, DESCRIPTION_TITLE, GROUP_HEADING, PAGE_NUMBER, REPORT_TITLE, SUMMARY;
    }

    /**
     * A column of the pushed data. A width of 0 or less shares the remaining width with the other
     * such columns.
     */
    public static class FieldDescription
    {
        private String m_name;
        /**
         * Stays null until setType is called.
         */
        private ValueType m_type;
        /**
         * Size, precision and attributes are plain ints that start at 0, and nothing here checks
         * them.
         */
        private int m_size;
        private int m_precision;
        private int m_attributes;
        /**
         * Starts at 0, so a column whose width is never set falls into the shared-width case
         * described in the class comment.
         */
        private int m_width;
        /**
         * Starts as Default rather than null, so getAlignment never returns null unless a caller
         * sets null.
         */
        private HorizontalAlignment m_alignment = HorizontalAlignment.Default;

        public String getName()
        {
            return m_name;
        }

        public void setName(String value)
        {
            m_name = value;
        }

        public ValueType getType()
        {
            return m_type;
        }

        public void setType(ValueType value)
        {
            m_type = value;
        }

        public int getSize()
        {
            return m_size;
        }

        public void setSize(int value)
        {
            m_size = value;
        }

        public int getPrecision()
        {
            return m_precision;
        }

        public void setPrecision(int value)
        {
            m_precision = value;
        }

        public int getAttributes()
        {
            return m_attributes;
        }

        public void setAttributes(int value)
        {
            m_attributes = value;
        }

        public int getWidth()
        {
            return m_width;
        }

        public void setWidth(int value)
        {
            m_width = value;
        }

        public HorizontalAlignment getAlignment()
        {
            return m_alignment;
        }

        public void setAlignment(HorizontalAlignment value)
        {
            m_alignment = value;
        }
    }

    /**
     * Describes one grouping level: the column whose values form the groups, the condition that
     * starts a new group, and the order of the groups.
     */
    public static class GroupDescription
    {
        /**
         * Stays null until setGroupingColumnName is called.
         */
        private String m_groupingColumnName;
        private GroupCondition m_condition = GroupCondition.AnyChange;
        private SortDirection m_direction = SortDirection.AscendingOrder;

        public String getGroupingColumnName()
        {
            return m_groupingColumnName;
        }

        public void setGroupingColumnName(String value)
        {
            m_groupingColumnName = value;
        }

        public GroupCondition getCondition()
        {
            return m_condition;
        }

        public void setCondition(GroupCondition value)
        {
            m_condition = value;
        }

        public SortDirection getDirection()
        {
            return m_direction;
        }

        public void setDirection(SortDirection value)
        {
            m_direction = value;
        }
    }

    /**
     * Holds a defined page size, Letter by default, together with a width and height that start at
     * 0 and a landscape flag that starts as false.
     */
    public static class PageSizeDescription
    {
        private DefinedPageSize m_definedPageSize = DefinedPageSize.Letter;
        private int m_width;
        private int m_height;
        private boolean m_landscape;

        public DefinedPageSize getDefinedPageSize()
        {
            return m_definedPageSize;
        }

        public void setDefinedPageSize(DefinedPageSize value)
        {
            m_definedPageSize = value;
        }

        public int getWidth()
        {
            return m_width;
        }

        public void setWidth(int value)
        {
            m_width = value;
        }

        public int getHeight()
        {
            return m_height;
        }

        public void setHeight(int value)
        {
            m_height = value;
        }

        public boolean isLandscape()
        {
            return m_landscape;
        }

        public void setLandscape(boolean value)
        {
            m_landscape = value;
        }
    }

    /**
     * The title of the report and its logo, read from a URL and shown at the given size.
     */
    public static class ReportHeaderDescription
    {
        private String m_title;
        /**
         * Stays null until set, and the logo's width and height are set separately, both starting
         * at 0.
         */
        private URL m_logoURL;
        private int m_logoWidth;
        private int m_logoHeight;

        public String getTitle()
        {
            return m_title;
        }

        public void setTitle(String value)
        {
            m_title = value;
        }

        public URL getLogoURL()
        {
            return m_logoURL;
        }

        public void setLogoURL(URL value)
        {
            m_logoURL = value;
        }

        public int getLogoWidth()
        {
            return m_logoWidth;
        }

        public void setLogoWidth(int value)
        {
            m_logoWidth = value;
        }

        public int getLogoHeight()
        {
            return m_logoHeight;
        }

        public void setLogoHeight(int value)
        {
            m_logoHeight = value;
        }
    }

    /**
     * Describes a sort on one named column, which is ascending unless setDirection changes it.
     */
    public static class SortDescription
    {
        private String m_columnName;
        private SortDirection m_direction = SortDirection.AscendingOrder;

        public String getColumnName()
        {
            return m_columnName;
        }

        public void setColumnName(String value)
        {
            m_columnName = value;
        }

        public SortDirection getDirection()
        {
            return m_direction;
        }

        public void setDirection(SortDirection value)
        {
            m_direction = value;
        }
    }

    /**
     * The font and color of one kind of element. A style made from the element name alone has
     * none of them set, so that those of the default style apply.
     */
    public static class StyleDescription
    {
        /**
         * Final, so the element that a style applies to cannot change once the style is built.
         */
        private final ElementName m_elementName;
        private String m_faceName;
        private int m_size;
        private boolean m_bold;
        private boolean m_italic;
        private Color m_color;

        /**
         * Leaves face name and color null, size at 0 and both bold and italic false.
         */
        public StyleDescription(ElementName elementName)
        {
            m_elementName = elementName;
        }

        /**
         * Sets every property at once. The class has no setters, so a style cannot be changed
         * after it is constructed.
         */
        public StyleDescription(ElementName elementName, String faceName, int size, boolean bold, boolean italic, Color color)
        {
            m_elementName = elementName;
            m_faceName = faceName;
            m_size = size;
            m_bold = bold;
            m_italic = italic;
            m_color = color;
        }

        public String getFaceName()
        {
            return m_faceName;
        }

        public int getSize()
        {
            return m_size;
        }

        public boolean isBold()
        {
            return m_bold;
        }

        public boolean isItalic()
        {
            return m_italic;
        }

        public Color getColor()
        {
            return m_color;
        }
    }

    /**
     * A summary of a column. Level 0 summarizes the whole report, level n the n-th group; it is
     * shown below the data or above it.
     */
    public static class SummaryDescription
    {
        private String m_columnName;
        /**
         * Starts at 0, so a new summary covers the whole report until setGroupLevel is called.
         */
        private int m_groupLevel;
        private SummaryOperation m_operation = SummaryOperation.Sum;
        /**
         * Starts as true, so a new summary is placed below the data.
         */
        private boolean m_belowTheData = true;

        public String getColumnName()
        {
            return m_columnName;
        }

        public void setColumnName(String value)
        {
            m_columnName = value;
        }

        public int getGroupLevel()
        {
            return m_groupLevel;
        }

        public void setGroupLevel(int value)
        {
            m_groupLevel = value;
        }

        public SummaryOperation getOperation()
        {
            return m_operation;
        }

        public void setOperation(SummaryOperation value)
        {
            m_operation = value;
        }

        public boolean isBelowTheData()
        {
            return m_belowTheData;
        }

        public void setBelowTheData(boolean value)
        {
            m_belowTheData = value;
        }
    }

    /**
     * Holds the columns in order. getFields returns this same list, so callers add
     * FieldDescriptions to it directly.
     */
    private List<FieldDescription> m_fields = new ArrayList<FieldDescription>();
    /**
     * Like the fields list, the groups, sorts and summaries lists are created here and handed out
     * as they are.
     */
    private List<GroupDescription> m_groups = new ArrayList<GroupDescription>();
    private PageSizeDescription m_pageSize = new PageSizeDescription();
    /**
     * Both description strings stay null until their setters are called.
     */
    private String m_reportDescriptionText;
    private String m_reportDescriptionTitle;
    private ReportHeaderDescription m_reportHeader = new ReportHeaderDescription();
    private List<SortDescription> m_sorts = new ArrayList<SortDescription>();
    /**
     * Holds at most one style per element name, because it is a HashMap keyed by name; putting a
     * second style for the same name replaces the first.
     */
    private Map<ElementName, StyleDescription> m_styles = new HashMap<ElementName, StyleDescription>();
    private List<SummaryDescription> m_summaries = new ArrayList<SummaryDescription>();
    /**
     * Both flags start as false.
     */
    private boolean m_createColumnHeadersInPageHeader;
    private boolean m_populateReportCanvas;

    public List<FieldDescription> getFields()
    {
        return m_fields;
    }

    public List<GroupDescription> getGroups()
    {
        return m_groups;
    }

    /**
     * Returns the single page size object, which has no setter here, so callers change the page
     * size by setting that object's fields.
     */
    public PageSizeDescription getPageSize()
    {
        return m_pageSize;
    }

    public String getReportDescriptionText()
    {
        return m_reportDescriptionText;
    }

    public void setReportDescriptionText(String value)
    {
        m_reportDescriptionText = value;
    }

    public String getReportDescriptionTitle()
    {
        return m_reportDescriptionTitle;
    }

    public void setReportDescriptionTitle(String value)
    {
        m_reportDescriptionTitle = value;
    }

    /**
     * Like the page size, the header object is created once and changed through its own setters.
     */
    public ReportHeaderDescription getReportHeader()
    {
        return m_reportHeader;
    }

    public List<SortDescription> getSorts()
    {
        return m_sorts;
    }

    /**
     * Returns the live map, so a style put into it through this getter is stored in this
     * description.
     */
    public Map<ElementName, StyleDescription> getStyles()
    {
        return m_styles;
    }

    public List<SummaryDescription> getSummaries()
    {
        return m_summaries;
    }

    public boolean isCreateColumnHeadersInPageHeader()
    {
        return m_createColumnHeadersInPageHeader;
    }

    public void setCreateColumnHeadersInPageHeader(boolean value)
    {
        m_createColumnHeadersInPageHeader = value;
    }

    public boolean isPopulateReportCanvas()
    {
        return m_populateReportCanvas;
    }

    public void setPopulateReportCanvas(boolean value)
    {
        m_populateReportCanvas = value;
    }
}
