/*
 * A report command that builds a new group area pair and splices it into the report's list of area
 * pairs. The pair gets header and footer areas coded with the group level, new section and group
 * properties, and group options on the condition field. apply then gives the header and the footer
 * one section each, as wide as the first detail section. The factory only captures the arguments;
 * every change happens in apply.
 */
package com.dranetor.reports.reportdefinition;

import java.util.List;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.SortDirection;

/**
 * Adds a group to the report at the group level: its header and footer, one section each as wide
 * as the detail, grouping on the field by the condition and sorted in the direction.
 */
public class InsertGroupAreaPairCommand extends ReportCommand
{
    final FieldDefinition fieldDefinition;
    final int groupLevel;
    final int groupCondition;
    final SortDirection direction;
    final boolean keepTogether;
    final boolean repeatHeader;

    InsertGroupAreaPairCommand(ReportDocument document, FieldDefinition fieldDefinition, int groupLevel, int groupCondition, SortDirection direction, boolean keepTogether, boolean repeatHeader, boolean flag)
    {
        super(document, fieldDefinition, groupLevel, groupCondition, direction, keepTogether, repeatHeader, flag);
        this.fieldDefinition = fieldDefinition;
        this.groupLevel = groupLevel;
        this.groupCondition = groupCondition;
        this.direction = direction;
        this.keepTogether = keepTogether;
        this.repeatHeader = repeatHeader;
    }

    public static InsertGroupAreaPairCommand CreateCommand(ReportDocument doc, FieldDefinition fieldDef, int groupLevel, int groupCondition, SortDirection direction, boolean keepTogether, boolean repeatHeader, boolean flag)
    {
        return new InsertGroupAreaPairCommand(doc, fieldDef, groupLevel, groupCondition, direction, keepTogether, repeatHeader, flag);
    }

    /**
     * The group goes before the group now at its level, else before the detail, else last.
     */
    protected void apply()
    {
        ReportDefinition reportDefinition = (ReportDefinition) this.document.getReportDefinition();
        AreaPair.GroupAreaPair groupAreaPair = new AreaPair.GroupAreaPair(reportDefinition);
        // The boolean in each AreaCode tells the header (true) from the footer (false); both use
        // the same group level.
        groupAreaPair.header = new Area(new AreaCode(AreaPairKind.group, this.groupLevel, true), groupAreaPair);
        groupAreaPair.footer = new Area(new AreaCode(AreaPairKind.group, this.groupLevel, false), groupAreaPair);
        groupAreaPair.header.areaProperties = new SectionProperties();
        groupAreaPair.footer.areaProperties = new SectionProperties();
        groupAreaPair.groupProperties = new GroupAreaPairProperties();
        GroupOptions groupOptions = new GroupOptions(reportDefinition);
        groupOptions.groupAreaPair = groupAreaPair;
        groupOptions.setConditionField(this.fieldDefinition);
        groupOptions.setCondition(this.groupCondition);
        // The direction is stored both as the default and as the current direction.
        groupOptions.defaultDirection = this.direction;
        groupOptions.setDirection(this.direction);
        groupAreaPair.groupOptions = groupOptions;
        groupAreaPair.setKeepGroupTogether(this.keepTogether);
        groupAreaPair.setRepeatHeader(this.repeatHeader);

        List<AreaPair> areaPairs = reportDefinition.getAreaPairList();
        List<AreaPair.GroupAreaPair> groups = reportDefinition.getGroupAreaPairs();
        // The end of the list is the insertion point when there is neither a group at this level
        // nor a detail pair.
        int index = areaPairs.size();
        if (this.groupLevel >= 0 && this.groupLevel < groups.size())
        {
            // Example: with groups at levels 0 and 1 and groupLevel 1, the new pair takes the list
            // index of the existing level-1 group, and that group moves one place later.
            index = areaPairs.indexOf(groups.get(this.groupLevel));
        }
        else
        {
            // A level out of range, such as one equal to the group count or a negative one, places
            // the new pair just before the first detail pair.
            for (int i = 0; i < areaPairs.size(); i++)
            {
                if (ReportDefinition.kindOf(areaPairs.get(i)) == AreaPairKind.detail)
                {
                    index = i;
                    break;
                }
            }
        }
        areaPairs.add(index, groupAreaPair);

        // A missing first detail section gives width 0.
        Section detailSection = reportDefinition.getSection(SectionCode.FIRST_DETAIL_SECTION_CODE);
        int width = detailSection == null ? 0 : detailSection.getWidth();
        // Index -1 is out of range, so each new section goes last in its area; the width is then
        // set on the returned section.
        groupAreaPair.makeSection(true, -1).width = width;
        groupAreaPair.makeSection(false, -1).width = width;
    }
}
