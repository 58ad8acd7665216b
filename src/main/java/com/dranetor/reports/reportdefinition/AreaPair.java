package com.dranetor.reports.reportdefinition;

/**
 * A header area and its footer area.
 */
public abstract class AreaPair
{
    XmlTag xmlTag;

    /**
     * The detail area pair.
     */
    public static class DetailAreaPair extends AreaPair
    {
        int nDetailCopies;
    }

    /**
     * The area pair of a group: its header and footer.
     */
    public static class GroupAreaPair extends AreaPair
    {
        int groupIndent;
        int groupN;
        GroupOptions groupOptions;
        GroupAreaPairProperties groupProperties;
        boolean keepGroupTogether;
        boolean repeatHeader;

        public GroupAreaPair(ReportDefinition reportDefinition)
        {
            this.reportDefinition = reportDefinition;
        }

        public int getGroupIndent()
        {
            return this.groupIndent;
        }

        public int getGroupN()
        {
            return this.groupN;
        }

        public GroupOptions getGroupOptions()
        {
            return this.groupOptions;
        }

        /**
         * The identifier of the group, which its group options keep.
         */
        public String getGroupIdentifier()
        {
            return this.groupOptions == null ? null : this.groupOptions.getGroupIdentifier();
        }

        public GroupAreaPairProperties getGroupProperties()
        {
            return this.groupProperties;
        }

        public void setGroupIndent(int indentSpace)
        {
            this.groupIndent = indentSpace;
        }

        public void setKeepGroupTogether(boolean flag)
        {
            this.keepGroupTogether = flag;
        }

        public void setRepeatHeader(boolean flag)
        {
            this.repeatHeader = flag;
        }
    }

    /**
     * The page header and page footer.
     */
    public static class PageAreaPair extends AreaPair
    {
    }

    /**
     * The report header and report footer.
     */
    public static class ReportAreaPair extends AreaPair
    {
    }

    AreaPairCode areaPairCode;
    Area footer;
    Area header;
    ReportDefinition reportDefinition;
    int groupLevel;

    public AreaPairCode getAreaPairCode()
    {
        return this.areaPairCode;
    }

    public Area getFooter()
    {
        return this.footer;
    }

    public int getGroupLevel()
    {
        return this.groupLevel;
    }

    public Area getHeader()
    {
        return this.header;
    }

    boolean reportArea;

    public boolean isReportArea()
    {
        return this.reportArea;
    }

    public Section makeSection(boolean flag, int targetIndex)
    {
        // TODO: behaviour
        return null;
    }
}
