/*
 * Holds the grouping settings of a report group or cross-tab group and keeps every formula field
 * they point at registered with this object exactly once, because all field slots change through
 * replaceFieldReference. Field change notifications reach onEvent, which finds the slot holding
 * the sender and clears or updates it. In mast-copy mode with a report, the object also looks up
 * the group name field and looks up or creates a group order formula whose text is rebuilt from
 * the condition field and value ranges after each change to them. Two serialization pairs exist: a
 * tagged binary record with optional trailing fields, and a stream record of field references.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.AreaPair2.GroupAreaPair;
import com.jalrolor.reports.commands.FormulaFieldBase.Message2;
import com.jalrolor.reports.formulas.CompileException;
import com.jalrolor.reports.formulas.FormulaText;
import com.jalrolor.reports.core.ChangeKind;
import com.jalrolor.reports.core.ChangeListener;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.collections.IndexPairList;
import com.jalrolor.reports.core.common.Assertions;

import java.text.MessageFormat;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Grouping options of a group or cross-tab group: condition field, sort
 * direction, value ranges, top-N settings and hierarchy settings.
 */
class GroupOptions2 extends GroupOptionsBase implements ChangeListener, ValueRangeField
{
    /**
     * Same text as the default name given to a group name formula in copyFrom(ValueRangeField)
     * when the source info carries no name.
     */
    private final String groupNameLabel = "Group Name Formula";
    /**
     * MessageFormat patterns for the name of the generated order formula, chosen by group type
     * code in refreshGroupOrderFormula; for example code 2 with groupN 3 gives "Row #3 Order", and
     * any code other than 1, 2 or 3 gives the Group pattern.
     */
    private static final String groupOrderPattern = "Group #{0,number,integer} Order";
    private static final String columnOrderPattern = "Column #{0,number,integer} Order";
    private static final String rowOrderPattern = "Row #{0,number,integer} Order";
    private static final String detailValueGridOrderPattern = "Detail Value Grid #{0,number,integer} Order";

    /**
     * Rebuilds these options from any ValueRangeField; formula slots are filled with new formula
     * fields made from the source's FormulaInfo2 text, kind and extra, rather than the source's
     * own field objects.
     */
    void copyFrom( ValueRangeField rhs )
    {
        // Precondition: this object must not be in mast-copy mode when copying from a generic
        // ValueRangeField.
        Assertions.check( !mastCopy );
        this.report = rhs.getReport();
        this.groupType = rhs.getGroupType();
        this.groupN = rhs.getGroupN();
        setConditionField( rhs.getConditionField() );
        this.groupCondition = rhs.getGroupCondition();
        this.direction = rhs.getDirection();
        this.defaultSortDirection = rhs.getDefaultSortDirection();
        setValueRangeList( rhs.getValueRangeList() );
        setNotSpecifiedName( rhs.getNotSpecifiedName() );
        // Without source field options a default GroupFieldOptions is built for the source's
        // report, and the top-N formula slot is left untouched; otherwise the options are built
        // from the source's and its top-N formula goes through setTopNFormula so it is seeded and
        // registered.
        if ( rhs.getFieldOptions() == null ) {
            fieldOptions = new GroupFieldOptions( rhs.getReport() );
        }
        else {
            fieldOptions = new GroupFieldOptions( rhs.getFieldOptions(), rhs.getReport() );
            setTopNFormula( rhs.getFieldOptions().getTopNFormula() );
        }
        // When the source exposes top-N options they override the count, show-others flag and
        // percent just taken from its field options; showOthers is the negation of discardOthers.
        TopNOptions topNOptions = rhs.getTopNOptions();
        if ( topNOptions != null ) {
            fieldOptions.topNCount = topNOptions.getCount();
            fieldOptions.topNShowOthers = !topNOptions.isDiscardOthers();
            fieldOptions.topNPercent = topNOptions.getPercentage();
        }
        // Outside mast copy the source's group name field is always taken, even when null; in mast
        // copy only a non-null one would replace the current field.
        if ( !mastCopy || rhs.getGroupNameField() != null ) {
            setGroupNameField( rhs.getGroupNameField() );
        }
        // The report taken from the source must be non-null and its context must be a
        // FormulaFieldFactory, or this cast fails.
        FormulaFieldFactory fieldFactory = (FormulaFieldFactory)this.getReport().getContext();
        if ( rhs.getGroupOrderFormulaInfo() != null ) {
            FormulaInfo2 formulaInfo = rhs.getGroupOrderFormulaInfo();
            // A new field is created and given the source's order formula text and kind, so this
            // object holds its own order formula.
            FormatObject formulaField = fieldFactory.createFormulaField( "???", Message2.FORMULA );
            formulaField.setText( formulaInfo.text );
            formulaField.setKind( formulaInfo.kind, formulaInfo.extra );
            setGroupOrderFormula( formulaField );
        }
        if ( !mastCopy || rhs.getGroupAreaPair() != null ) {
            setGroupAreaPair( rhs.getGroupAreaPair() );
        }
        if ( rhs.getGroupNameFormulaField() != null ) {
            FormulaInfo2 formulaInfo = rhs.getGroupNameFormulaField();
            // The group name formula is created under the source info's name, or the default label
            // when that name is null.
            FormatObject formulaField = fieldFactory
                    .createFormulaField( formulaInfo.name == null ? "Group Name Formula"
                            : formulaInfo.name, Message2.GROUP_NAME_FORMULA );
            formulaField.setText( formulaInfo.text );
            formulaField.setKind( formulaInfo.kind, formulaInfo.extra );
            setGroupNameFormula( formulaField );
        }
        this.groupNameFormat = rhs.getGroupNameFormat();
        this.showLastDateInPeriod = rhs.isShowLastDateInPeriod();
        this.suppressRowColumnTotals = rhs.isSuppressRowColumnTotals();
        this.suppressRowColumnLabels = rhs.isSuppressRowColumnLabels();
        this.suppressOthersGroup = rhs.isSuppressOthersGroup();
        this.groupingType = rhs.getGroupingType();
        setParentIDField( rhs.getParentIDField() );
        setInstanceIDField( rhs.getInstanceIDField() );
        // A new IndexPairList is built from the source's pairs, so this object does not hold the
        // source's list object.
        this.crosstabDirectionIndexPairs = new IndexPairList( rhs
                .getCrosstabDirectionIndexPairs() );
        setGroupSortOrderFormula( rhs.getGroupSortOrderFormula() );
        setFormulaText( rhs.getFormulaText() );
        setServerHierarchyN( rhs.getServerHierarchyN() );
    }

    /**
     * When true, this object manages the group name field and the generated order formula:
     * refreshGroupNameField and refreshGroupOrderFormula act, and the formula setters notify the
     * fields they release or replace.
     */
    private boolean mastCopy = false;
    private GroupType groupType = GroupType.GROUP;
    /**
     * -1 means no group number is set; refresh methods assert it is set for any type other than
     * GROUP, whose number instead comes from the area pair's group level.
     */
    private int groupN = -1;
    private FormulaField3 conditionField;
    /**
     * Its allowed range depends on the condition field's value type; readers bring it back into
     * range through normalizeGroupCondition, which resets invalid values to 0.
     */
    private int groupCondition = 0;
    private SortDirection2 direction = SortDirection2.ASCENDING;
    /**
     * Null when there are no ranges; setValueRangeList never stores an empty list.
     */
    private ValueRangeList2 valueRangeList;
    /**
     * Set only through setNotSpecifiedName, which replaces null or empty text with the localized
     * OTHERS message of the report's locale.
     */
    private String notSpecifiedName;
    /**
     * Must be non-null before any setter that calls replaceFieldReference, because that method
     * reads fieldOptions.topNFormula.
     */
    private GroupFieldOptions fieldOptions;
    private FormulaField2 groupNameField;
    /**
     * In mast copy this formula's name and text are generated by refreshGroupOrderFormula from the
     * group type, group number, condition field and value ranges.
     */
    private FormatObject groupOrderFormula;
    private FormatObject groupNameFormula;
    private NameFormat groupNameFormat = NameFormat.DEFAULT;
    private boolean showLastDateInPeriod = false;
    private boolean suppressRowColumnTotals = false;
    private boolean suppressRowColumnLabels = false;
    /**
     * Needed for the locale of the default not-specified name, for field lookup through its
     * context and for formula compilation.
     */
    private CrossTabCollection report;
    private GroupAreaPair groupAreaPair;
    private boolean suppressOthersGroup = false;
    private FormulaField3 parentIDField;
    private FormulaField3 instanceIDField;
    private NumberFieldObject groupSortOrderFormula;
    private SortDirection2 defaultSortDirection = SortDirection2.ASCENDING;
    /**
     * Pairs of two indices; readGroupOptions may add one pair built from the sort direction code
     * and a top-N column index.
     */
    private IndexPairList crosstabDirectionIndexPairs = new IndexPairList();
    private String formulaText;
    private GroupingType groupingType = GroupingType.nonHierarchical;
    /**
     * Written and read only when groupingType is serverHierarchy.
     */
    private int serverHierarchyN;

    /**
     * The report must be non-null: setNotSpecifiedName(null) falls back to the report's locale.
     * fieldOptions is assigned first so later setters can read its top-N formula.
     */
    GroupOptions2( CrossTabCollection report )
    {
        this.report = report;
        fieldOptions = new GroupFieldOptions( this.report );
        setNotSpecifiedName( null );
    }

    /**
     * Condition field goes through setConditionField so it is registered; the group condition and
     * direction are stored as given, without normalization.
     */
    GroupOptions2( CrossTabCollection report, FormulaField3 conditionField, int groupCondition,
            SortDirection2 direction )
    {
        this( report );
        setConditionField( conditionField );
        this.groupCondition = groupCondition;
        this.direction = direction;
    }

    /**
     * Leaves mastCopy false, so the refresh calls made by the setters below do nothing. Plain
     * values are copied directly, while every field slot goes through its setter so this object
     * registers itself with each field.
     */
    GroupOptions2( GroupOptions2 rhs )
    {
        groupType = rhs.groupType;
        groupN = rhs.groupN;
        groupCondition = rhs.groupCondition;
        direction = rhs.direction;
        defaultSortDirection = rhs.defaultSortDirection;
        fieldOptions = new GroupFieldOptions( rhs.fieldOptions, rhs.report );
        // Called only after fieldOptions is replaced, so the top-N formula lands in the new
        // options and is seeded from their count or percent value.
        setTopNFormula( rhs.fieldOptions.topNFormula );
        showLastDateInPeriod = rhs.showLastDateInPeriod;
        suppressRowColumnTotals = rhs.suppressRowColumnTotals;
        suppressRowColumnLabels = rhs.suppressRowColumnLabels;
        report = rhs.report;
        suppressOthersGroup = rhs.suppressOthersGroup;

        crosstabDirectionIndexPairs = new IndexPairList( rhs.crosstabDirectionIndexPairs );

        // Call set functions.
        setConditionField( rhs.conditionField );
        setValueRangeList( rhs.valueRangeList );
        setNotSpecifiedName( rhs.notSpecifiedName );
        setGroupNameField( rhs.groupNameField );
        setGroupOrderFormula( rhs.groupOrderFormula );
        setGroupAreaPair( rhs.groupAreaPair );
        setGroupNameFormula( rhs.groupNameFormula );
        setGroupNameFormat( rhs.groupNameFormat );

        setGroupingType( rhs.groupingType );
        setParentIDField( rhs.parentIDField );
        setInstanceIDField( rhs.instanceIDField );
        setGroupSortOrderFormula( rhs.groupSortOrderFormula );
        setFormulaText( rhs.getFormulaText() );
        setServerHierarchyN( rhs.getServerHierarchyN() );

    }

    /**
     * Formula slots are shown by their escaped formula text, not by object, and the area pair by
     * its area pair code; an empty value between the brackets means the slot is null.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder( "GroupOptions:" );
        sb.append( "<mastCopy=" + mastCopy + ">" );
        sb.append( "<groupType=" + groupType + ">" );
        sb.append( "<conditionField=" + conditionField + ">" );
        sb.append( "<groupCondition=" + groupCondition + ">" );
        sb.append( "<direction=" + direction + ">" );
        sb.append( "<groupN=" + groupN + ">" );
        sb.append( "<valueRangeList=" + valueRangeList + ">" );
        sb.append( "<notSpecifiedName=" + notSpecifiedName + ">" );
        sb.append( "<groupNameField=" + groupNameField + ">" );
        sb.append( "<groupOrderFormula="
                + ( groupOrderFormula == null ? "" : CommandLogger.escape( groupOrderFormula
                        .getText() ) ) + ">" );
        sb
                .append( "<groupNameFormula="
                        + ( groupNameFormula == null ? "" : CommandLogger
                                .escape( groupNameFormula.getText() ) ) + ">" );
        sb.append( "<groupNameFormat=" + groupNameFormat + ">" );
        sb.append( "<showLastDateInPeriod=" + showLastDateInPeriod + ">" );
        sb.append( "<suppressRowColumnTotals=" + suppressRowColumnTotals + ">" );
        sb.append( "<suppressRowColumnLabels=" + suppressRowColumnLabels + ">" );
        SectionKey areaPairCode = ( groupAreaPair == null ) ? null : groupAreaPair
                .getAreaPairCode();
        sb.append( "<groupAreaPair=" + areaPairCode + ">" );
        sb.append( "<suppressOthersGroup=" + suppressOthersGroup + ">" );
        sb.append( "<groupingType=" + groupingType + ">" );
        sb.append( "<parentIDField=" + parentIDField + ">" );
        sb.append( "<instanceIDField=" + instanceIDField + ">" );
        sb.append( "<groupSortOrderFormula="
                + ( groupSortOrderFormula == null ? "" : CommandLogger
                        .escape( groupSortOrderFormula.getText() ) ) + ">" );
        sb.append( "<defaultSortDirection=" + defaultSortDirection + ">" );
        sb.append( "<crosstabDirectionIndexPairs=" + crosstabDirectionIndexPairs + ">" );
        return sb.toString();
    }

    /**
     * Releases all field references and detaches from the report.
     */
    void reset()
    {
        // The report is cleared first so refreshGroupOrderFormula and refreshGroupNameField return
        // at once in the setters below instead of looking up or regenerating fields.
        this.report = null;
        // Each slot is cleared through its setter so replaceFieldReference removes this object's
        // registration from the released field.
        setConditionField( null );
        setGroupAreaPair( (GroupAreaPair)null );
        setGroupNameField( (FormulaField2)null );
        setGroupOrderFormula( (FormatObject)null );
        setGroupNameFormula( null );
        setParentIDField( null );
        setInstanceIDField( null );
        setGroupSortOrderFormula( (NumberFieldObject)null );
        setTopNFormula( (NumberFieldObject)null );
        // mastCopy is turned off last; until then the clearing setters still send CLEARED to the
        // generated fields they drop, and with the flag off refreshFields does nothing.
        setMastCopy( false );
    }

    /**
     * Copies another GroupOptions2 while keeping this object's own mastCopy flag; copying onto
     * itself returns at once, since clearing slots before refilling them would lose the values.
     */
    void copyFrom( GroupOptions2 rhs )
    {
        if ( rhs == this ) {
            return;
        }
        this.report = rhs.report;
        this.groupType = rhs.groupType;
        this.groupN = rhs.groupN;
        setConditionField( rhs.conditionField );
        this.groupCondition = rhs.groupCondition;
        this.direction = rhs.direction;
        this.defaultSortDirection = rhs.defaultSortDirection;
        setValueRangeList( rhs.valueRangeList );
        setNotSpecifiedName( rhs.notSpecifiedName );
        // Releases the old top-N formula while the old field options still hold it, so
        // replaceFieldReference counts and removes its registration before the options object is
        // swapped out.
        setTopNFormula( null );
        this.fieldOptions = new GroupFieldOptions( rhs.fieldOptions, rhs.report );
        setTopNFormula( rhs.fieldOptions.topNFormula );
        // In mast copy the generated group name field, order formula and area pair are kept when
        // the source has none, and replaced only by a non-null one.
        if ( !mastCopy || rhs.groupNameField != null ) {
            setGroupNameField( rhs.groupNameField );
        }
        if ( !mastCopy || rhs.groupOrderFormula != null ) {
            setGroupOrderFormula( rhs.groupOrderFormula );
        }
        if ( !mastCopy || rhs.groupAreaPair != null ) {
            setGroupAreaPair( rhs.groupAreaPair );
        }
        setGroupNameFormula( rhs.groupNameFormula );
        this.groupNameFormat = rhs.getGroupNameFormat();
        this.showLastDateInPeriod = rhs.isShowLastDateInPeriod();
        this.suppressRowColumnTotals = rhs.isSuppressRowColumnTotals();
        this.suppressRowColumnLabels = rhs.isSuppressRowColumnLabels();
        this.suppressOthersGroup = rhs.isSuppressOthersGroup();
        this.groupingType = rhs.groupingType;
        setParentIDField( rhs.parentIDField );
        setInstanceIDField( rhs.instanceIDField );
        this.crosstabDirectionIndexPairs = new IndexPairList( rhs
                .getCrosstabDirectionIndexPairs() );
        setGroupSortOrderFormula( rhs.groupSortOrderFormula );
        setFormulaText( rhs.getFormulaText() );
        setServerHierarchyN( rhs.getServerHierarchyN() );

    }

    /**
     * Dispatches on which slot holds the source, checked by identity in a fixed order; if one
     * object fills several slots only the first matching branch handles the event. Kinds not
     * listed in a branch are ignored.
     */
    public void onEvent( Object source, ChangeKind changeKind, Object payload )
    {
        if ( source == conditionField ) {
            switch ( changeKind.getKind() ) {
            case 2: { // cleared
                // Dropping the condition field also resets the group condition and clears the name
                // field and formulas derived from it, so no setting refers to the removed field.
                setConditionField( null );
                setGroupCondition( 0 );
                setGroupNameField( (FormulaField2)null );
                setGroupOrderFormula( (FormatObject)null );
                setGroupNameFormula( null );
                this.groupNameFormat = NameFormat.DEFAULT;
                break;
            }
            case 4: { // list updated
                // The old condition may not fit the updated field, so it resets to 0, which also
                // regenerates the order formula; the name field is told only in mast copy.
                setGroupCondition( 0 );
                if ( mastCopy && groupNameField != null ) {
                    groupNameField.notifyChange( changeKind, payload );
                }
                break;
            }
            case 5: { // UI refresh
                if ( mastCopy && groupNameField != null ) {
                    // The name field must hold either the not-specified name or a value of the
                    // condition field; for example a name of 6 characters gives (6 + 1) * 2 = 14,
                    // and a condition field length of 20 then makes 20 the maximum.
                    final int BYTES_PER_CHAR = 2;
                    int maxLength = 0;
                    if ( notSpecifiedName.length() != 0 ) {
                        maxLength = ( notSpecifiedName.length() + 1 ) * BYTES_PER_CHAR;
                    }
                    maxLength = Math.max( maxLength, conditionField.getLength() );
                    groupNameField.setMaxLength( maxLength );
                }
                break;
            }
            }
        }
        else
        {
            // Kind 2, as in the condition-field branch; outside mast copy the group name field is
            // simply released, while in mast copy this object keeps managing it.
            if ( source == groupNameField ) {
                switch ( changeKind.getKind() ) {
                case 2: {
                    if ( !mastCopy ) {
                        setGroupNameField( (FormulaField2)null );
                    }
                    break;
                }
                }
            }
            else
            {
                if ( source == groupOrderFormula ) {
                    switch ( changeKind.getKind() ) {
                    case 2: {
                        if ( !mastCopy ) {
                            setGroupOrderFormula( (FormatObject)null );
                        }
                        break;
                    }
                    }
                }
                else
                {
                    if ( source == groupNameFormula ) {
                        switch ( changeKind.getKind() ) {
                        case 2: {
                            if ( !mastCopy ) {
                                this.setGroupNameFormula( null );
                            }
                            break;
                        }
                        }
                    }
                    else
                    {
                        if ( source == groupAreaPair ) {
                            switch ( changeKind.getKind() ) {
                            // Losing the area pair releases the pair and also the condition field;
                            // for GROUP type setGroupAreaPair(null) additionally clears the name
                            // field and both formulas.
                            case 2: {
                                setGroupAreaPair( (GroupAreaPair)null );
                                setConditionField( null );
                                break;
                            }

                            case 11: { // group number changed
                                // The name field is told first with ChangeKind.ASSIGNED and the
                                // payload, then refreshGroupNameField copies the area pair's new
                                // group level into groupN and into the name field.
                                if ( groupNameField != null ) {
                                    groupNameField.notifyChange( ChangeKind.ASSIGNED, payload );
                                    refreshGroupNameField( false );
                                }
                                break;
                            }

                            case 12: { // group reformatted
                                if ( groupNameField != null ) {
                                    groupNameField.notifyChange( ChangeKind.REFRESHED );
                                }
                                break;
                            }
                            }
                        }
                        else
                        {
                            if ( source == parentIDField ) {
                                switch ( changeKind.getKind() ) {
                                case 2: {
                                    setParentIDField( null );
                                    break;
                                }
                                }
                            }
                            else
                            {
                                if ( source == instanceIDField ) {
                                    switch ( changeKind.getKind() ) {
                                    case 2: {
                                        setInstanceIDField( null );
                                        break;
                                    }
                                    }
                                }
                                else
                                {
                                    // The top-N formula lives in fieldOptions, so it is compared
                                    // and cleared there through setTopNFormula.
                                    if ( source == fieldOptions.topNFormula ) {
                                        switch ( changeKind.getKind() ) {
                                        case 2: {
                                            setTopNFormula( null );
                                            break;
                                        }
                                        }
                                    }
                                    else
                                    {
                                        if ( source == groupSortOrderFormula ) {
                                            switch ( changeKind.getKind() ) {
                                            case 2: {
                                                setGroupSortOrderFormula( null );
                                                break;
                                            }
                                            }
                                        }
                                    }

                                }
                            }

                        }
                    }
                }
            }
        }

    }


    boolean isMastCopy()
    {
        return mastCopy;
    }

    /**
     * Switching the flag runs refreshFields without forcing, so turning mast copy on looks up or
     * updates the generated fields; turning it off leaves them as they are.
     */
    void setMastCopy( boolean mastCopy )
    {
        this.mastCopy = mastCopy;
        refreshFields( false );
    }

    // Sets the report, mast-copy flag, group type and number, then refreshes the generated fields.
    void initialize( GroupType groupType, int groupN, ReportDocument4 report, boolean mastCopy )
    {
        this.report = report;
        this.mastCopy = mastCopy;
        this.groupType = groupType;
        this.groupN = groupN;
        // refreshFields acts only in mast copy; for GROUP type it also needs an area pair,
        // otherwise groupN set here stays as given.
        refreshFields( false );
    }

    // As above; 'refreshFields' forces the group name field and order formula to be looked up again.
    void initialize( GroupType groupType, int groupN, ReportDocument4 report, boolean mastCopy,
            boolean refreshFields )
    {
        this.report = report;
        this.mastCopy = mastCopy;
        this.groupType = groupType;
        this.groupN = groupN;
        refreshFields( refreshFields );
    }

    // The group sections place their options under these names.
    void setPlacement( GroupType groupType, int groupN, ReportDocument4 report, boolean mastCopy )
    {
        // Same as initialize without forced refresh; updatePlacement passes refreshFields through
        // so callers can force a fresh lookup.
        initialize( groupType, groupN, report, mastCopy );
    }

    void updatePlacement( GroupType groupType, int groupN, ReportDocument4 report, boolean mastCopy,
            boolean refreshFields )
    {
        initialize( groupType, groupN, report, mastCopy, refreshFields );
    }

    /**
     * The group name field is refreshed before the order formula; both are skipped outside mast
     * copy.
     */
    private void refreshFields( boolean forceCreateFields )
    {
        if ( mastCopy ) {
            refreshGroupNameField( forceCreateFields );
            refreshGroupOrderFormula( forceCreateFields );
        }
    }

    /**
     * @return the group's condition field
     */
    public FormulaField3 getConditionField()
    {
        return conditionField;
    }

    void setConditionField( FormulaField3 fieldDef )
    {
        // The old field is kept to compare value types after the slot changes.
        FormulaField3 oldField = conditionField;
        conditionField = replaceFieldReference( conditionField, fieldDef );
        // Regenerates the order formula text, since it embeds the condition field's reference
        // text.
        refreshGroupOrderFormula( false );
        // In mast copy, a switch between two different non-null fields of different value types
        // sends RENAMED with the old value type to the group name field.
        if ( mastCopy && conditionField != null && oldField != null
                && conditionField != oldField && groupNameField != null
                && oldField.getValueType() != conditionField.getValueType() ) {
            groupNameField.notifyChange( ChangeKind.RENAMED, oldField.getValueType() );
        }

        // Any change of field, including to or from null, drops hierarchical grouping, since
        // parent and instance fields belong to the old field.
        if ( conditionField != oldField ) {
            groupingType = GroupingType.nonHierarchical;
        }
    }

    public int getGroupCondition()
    {
        return groupCondition;
    }

    void setGroupCondition( int groupCondition )
    {
        // The value is stored without range checks; the order formula is regenerated afterwards.
        this.groupCondition = groupCondition;
        refreshGroupOrderFormula( false );
    }

    public SortDirection2 getDefaultSortDirection()
    {
        return defaultSortDirection;
    }

    public SortDirection2 getDirection()
    {
        return this.direction;
    }

    public void setDefaultSortDirection( SortDirection2 direction )
    {
        this.defaultSortDirection = direction;
    }

    /**
     * Any direction but SPECIFIED discards the value ranges and resets the not-specified name to
     * the localized default, then regenerates the order formula.
     */
    public void setDirection( SortDirection2 direction )
    {
        this.direction = direction;
        if ( this.direction != SortDirection2.SPECIFIED ) {
            setValueRangeList( (ValueRangeList2)null );
            setNotSpecifiedName( "" );
        }
        refreshGroupOrderFormula( false );
    }

    public ValueRangeList2 getValueRangeList()
    {
        return valueRangeList;
    }

    void setValueRangeList( ValueRangeList2 valueRanges )
    {
        // The old list is dropped first, so a null or empty argument leaves the slot null and also
        // resets the not-specified name to the default.
        this.valueRangeList = null; // deref old list, if any
        if ( valueRanges == null || valueRanges.size() == 0 ) {
            setNotSpecifiedName( "" );
        }
        else {
            // A non-empty list is stored as a new ValueRangeList2 built from the argument, not as
            // the caller's object.
            valueRangeList = new ValueRangeList2( valueRanges ); // create a copy
        }
        refreshGroupOrderFormula( false );
    }

    public String getNotSpecifiedName()
    {
        return notSpecifiedName;
    }

    void setNotSpecifiedName( String notSpecifiedName )
    {
        // Any non-empty text is kept; null or empty becomes the OTHERS message of the report's
        // locale, so the report must be non-null on that path.
        if ( notSpecifiedName != null && notSpecifiedName.length() != 0 ) {
            this.notSpecifiedName = notSpecifiedName;
        }
        else {
            this.notSpecifiedName = ResourceMessages.getMessage( report.getLocale(),
                    "OTHERS" );
        }
    }

    public FieldOptions getFieldOptions()
    {
        return fieldOptions;
    }

    public void setFieldOptions( FieldOptions fieldOptions )
    {
        // Only GroupFieldOptions are accepted, since top-N fields are read directly from that
        // class; any other type or null throws IllegalArgumentException.
        if ( fieldOptions instanceof GroupFieldOptions ) {
            this.fieldOptions = (GroupFieldOptions)fieldOptions;
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    public FormulaField2 getGroupNameField()
    {
        return groupNameField;
    }

    void setGroupNameField( FormulaField2 fieldDef )
    {
        // In mast copy the managed name field is told CLEARED before it is released.
        if ( mastCopy && fieldDef == null && groupNameField != null ) {
            groupNameField.notifyChange( ChangeKind.CLEARED );
        }
        this.groupNameField = (FormulaField2)replaceFieldReference( groupNameField,
                fieldDef );
        // Keeps the name field's copy of the group name formula in step with this object's slot.
        if ( groupNameField != null ) {
            groupNameField.setGroupNameFormula( groupNameFormula );
        }
    }

    public FormatObject getFormulaField( Message2 kind )
    {
        FormatObject result = null;
        // Codes 5, 9, 15 and 16 map to the order, name, top-N and sort order formulas; any other
        // code returns null.
        switch ( kind.getCode() ) {
        case 5:
            result = groupOrderFormula;
            break;
        case 9:
            result = groupNameFormula;
            break;
        case 15:
            result = fieldOptions.topNFormula;
            break;
        case 16:
            result = groupSortOrderFormula;
            break;
        }
        return result;
    }

    /**
     * @return true if the group requires order recurrence
     */
    public boolean hasGroupOrderRecurrence()
    {
        // && binds before ||: true when the report has recurrence enabled and an order formula
        // exists, or when the direction is SPECIFIED, or when the field options have a top-N
        // percent.
        return report != null && report.isRecurringEnabled() && groupOrderFormula != null
                || direction == SortDirection2.SPECIFIED || fieldOptions.hasTopNPercent();
    }

    public FormatObject getGroupOrderFormulaField()
    {
        return groupOrderFormula;
    }

    /**
     * The formula of the specified order.
     */
    public FormatObject getSpecifiedOrderField()
    {
        // Returns the same object as getGroupOrderFormulaField.
        return groupOrderFormula;
    }

    /**
     * The top N settings of the field options; the others are discarded unless they are shown.
     */
    public TopNOptions getTopNOptions()
    {
        // Builds a new TopNOptions on each call from the field options; discardOthers is the
        // negation of topNShowOthers, and the third argument is always false.
        return new TopNOptions( fieldOptions.topNCount, !fieldOptions.topNShowOthers, false,
                                fieldOptions.topNPercent );
    }

    /**
     * In mast copy the current formula is told CLEARED when dropped, or REPLACED with the new
     * field when a different one takes its place, before the slot changes.
     */
    void setGroupOrderFormula( FormatObject fieldDef )
    {
        if ( mastCopy && groupOrderFormula != null ) {
            if ( (Object)fieldDef == null ) {
                groupOrderFormula.notifyChange( ChangeKind.CLEARED );
            }
            else if ( (Object)fieldDef != groupOrderFormula ) {
                groupOrderFormula.notifyChange( ChangeKind.REPLACED, (Object)fieldDef );
            }
        }
        groupOrderFormula = (FormatObject)replaceFieldReference( groupOrderFormula,
                fieldDef );
    }

    public FormatObject getGroupNameFormula()
    {
        return groupNameFormula;
    }

    /**
     * Notifies like setGroupOrderFormula, then hands the new formula to the group name field so
     * both hold the same one.
     */
    void setGroupNameFormula( FormatObject fieldDef )
    {
        if ( mastCopy && groupNameFormula != null ) {
            if ( (Object)fieldDef == null ) {
                groupNameFormula.notifyChange( ChangeKind.CLEARED );
            }
            else if ( (Object)fieldDef != groupNameFormula ) {
                groupNameFormula.notifyChange( ChangeKind.REPLACED, (Object)fieldDef );
            }
        }
        groupNameFormula = (FormatObject)replaceFieldReference( groupNameFormula,
                fieldDef );

        if ( groupNameField != null ) {
            groupNameField.setGroupNameFormula( groupNameFormula );
        }
    }

    public NameFormat getGroupNameFormat()
    {
        return groupNameFormat;
    }

    void setGroupNameFormat( NameFormat groupNameFormat )
    {
        this.groupNameFormat = groupNameFormat;
    }

    public NumberFieldObject getGroupSortOrderFormula()
    {
        return groupSortOrderFormula;
    }

    /**
     * Returns name, text and kind information of the group sort order formula.
     * 
     * @return the formula's FormulaInfo, or null if there is no such formula.
     */
    public FormulaInfo2 getGroupSortOrderFormulaInfo()
    {
        // Returns a new FormulaInfo2 snapshot of name, text, kind and extra on each call.
        if ( groupSortOrderFormula == null ) {
            return null;
        }
        return new FormulaInfo2( groupSortOrderFormula.getName(),
                groupSortOrderFormula.getText(), groupSortOrderFormula.getKind(),
                groupSortOrderFormula.getExtra() );
    }

    /**
     * The new formula is first given defaultSortDirection's code as its number value, then swapped
     * in; a null argument only releases the current one.
     */
    void setGroupSortOrderFormula( NumberFieldObject fieldDef )
    {
        if ( fieldDef != null ) {
            fieldDef
                    .setNumberValue( NumberValue.fromLong( defaultSortDirection.getCode() ),
                            false );
        }
        groupSortOrderFormula = (NumberFieldObject)replaceFieldReference(
                groupSortOrderFormula, fieldDef );
    }

    public NumberFieldObject getTopNFormula()
    {
        return fieldOptions.topNFormula;
    }

    /**
     * The new formula is seeded before being stored: with topNAscending the percent value as a
     * double, otherwise the count value as a long; for example topNAscending false and
     * topNCountValue 5 seeds 5.
     */
    void setTopNFormula( NumberFieldObject fieldDef )
    {
        if ( fieldDef != null ) {
            if ( fieldOptions.topNAscending ) {
                fieldDef.setNumberValue(
                        NumberValue.fromDouble( fieldOptions.topNPercentValue ), false );
            }
            else {
                fieldDef.setNumberValue(
                        NumberValue.fromLong( fieldOptions.topNCountValue ), false );
            }
        }
        fieldOptions.topNFormula = (NumberFieldObject)replaceFieldReference(
                fieldOptions.topNFormula, fieldDef );
    }

    public boolean isOrderAscendingByTopN()
    {
        return fieldOptions.topNAscending;
    }

    /**
     * Only the flag changes; the stored top-N formula keeps its old seed until setTopNFormula runs
     * again.
     */
    void setOrderAscendingByTopN( boolean topNAscending )
    {
        fieldOptions.topNAscending = topNAscending;
    }

    void renameFieldReferences( String oldFieldName, String newFieldName,
            FieldScope fieldScope )
    {
        // With no value ranges nothing is renamed and the order formula is not regenerated.
        if ( valueRangeList == null ) {
            return;
        }

        // Works on a new list built from the current one, so the live list is replaced only after
        // every range is rewritten.
        ValueRangeList2 oldValueRangeList = new ValueRangeList2( valueRangeList );
        int count = oldValueRangeList.size();

        for ( int i = 0; i < count; i++ ) {
            ValueRange2 oldValueRange = oldValueRangeList.getValueRange( i );
            String oldFormula = oldValueRange.getExpression();
            ValueRange2 newValueRange = new ValueRange2( oldValueRange );
            newValueRange.setFormulaField( FormatObject.renameField( oldFormula,
                    oldFieldName, newFieldName, fieldScope ) );
            // Each renamed range replaces the old one at the same index, so range order, and with
            // it the order formula's branch order, is kept.
            oldValueRangeList.removeValueRange( i );
            oldValueRangeList.setValueRange( newValueRange, i );
        }

        valueRangeList = oldValueRangeList;

        // The order formula is rebuilt from the renamed range expressions.
        refreshGroupOrderFormula( false );
    }

    // our group order formula is based on the value ranges so all formulas that
    // reference fields need to be renamed
    void renameFieldReferences( String oldFieldName, String newFieldName,
            boolean replaceDbFields, // replace database fields in formulas
            boolean replaceFormulas, // replace formula fields in formulas    
            boolean replaceParameters, // replace parameter fields in formulas
            boolean replaceSqlExpressions // replace sql in formulas    
    )
    {
        if ( valueRangeList == null ) {
            return;
        }

        // Same steps as the scope-based overload; only the rename rules passed to
        // FormatObject.renameField differ.
        ValueRangeList2 oldValueRangeList = new ValueRangeList2( valueRangeList );
        int count = oldValueRangeList.size();

        for ( int i = 0; i < count; i++ ) {
            ValueRange2 oldValueRange = oldValueRangeList.getValueRange( i );
            String oldFormula = oldValueRange.getExpression();
            ValueRange2 newValueRange = new ValueRange2( oldValueRange );
            newValueRange.setFormulaField( FormatObject.renameField( oldFormula,
                    oldFieldName, newFieldName, replaceDbFields, replaceFormulas,
                    replaceParameters, replaceSqlExpressions ) );
            oldValueRangeList.removeValueRange( i );
            oldValueRangeList.setValueRange( newValueRange, i );
        }

        valueRangeList = oldValueRangeList;

        refreshGroupOrderFormula( false );
    }

    /**
     * Writes one tagged record, then the value range list when present, then a closing tag; field
     * order must match readGroupOptions exactly.
     */
    public void writeGroupOptions( BinaryWriter b, CrossTabCollection report )
            throws FormatException, SerializationException2
    {
        int ii, ll;

        b.writeRecordTag( 229, 1792, 2 );
        FieldManager fieldManager = report.getContext();
        // Fields are written as definitions through the report context's field manager; a null
        // slot is handed to it as null.
        fieldManager.writeFieldDefinition( conditionField, b );
        b.writeInt( groupCondition );
        b.writeInt( direction.getCode() );
        // The direction is written twice; readGroupOptions reads the second copy and drops it.
        b.writeInt( direction.getCode() );

        b.writeString( notSpecifiedName );
        b.writeShort( fieldOptions.topNCount );
        b.writeBoolean( fieldOptions.topNShowOthers );
        b.writeString( fieldOptions.topNOthersText );

        fieldManager.writeFieldDefinition( this.groupNameField, b );

        fieldManager.writeFieldDefinition( this.groupOrderFormula, b );

        // Read back as the top-N column index; with -1 the reader builds no index pair from it.
        b.writeShort( -1 );
        b.writeBoolean( showLastDateInPeriod );

        b.writeBoolean( this.suppressRowColumnTotals );
        // Only whether a value range list follows this record is written here;
        // the list itself is written after the record.
        b.writeBoolean( valueRangeList != null );
        b.writeBoolean( this.suppressRowColumnLabels );
        b.writeBoolean( this.suppressOthersGroup );
        fieldManager.writeFieldDefinition( this.groupNameFormula, b );
        // One boolean stands for any hierarchical grouping type; the exact type is written later
        // by its code.
        b.writeBoolean( groupingType != GroupingType.nonHierarchical );
        fieldManager.writeFieldDefinition( parentIDField, b );
        fieldManager.writeFieldDefinition( instanceIDField, b );
        b.writeInt( groupNameFormat.getCode() );

        b.writeDouble( fieldOptions.topNPercent );
        ll = crosstabDirectionIndexPairs.size();
        // Each pair is written as two indices after the count, in list order.
        b.writeCount( ll );
        for ( ii = 0; ii < ll; ii++ ) {
            int fdi1;
            int fdi2;
            fdi1 = crosstabDirectionIndexPairs.getFirst( ii );
            fdi2 = crosstabDirectionIndexPairs.getSecond( ii );
            b.writeIndex( fdi1 );
            b.writeIndex( fdi2 );
        }
        b.writeBoolean( fieldOptions.topNReverse );
        fieldManager.writeFieldDefinition( fieldOptions.topNFormula, b );
        b.writeBoolean( fieldOptions.topNAscending );
        fieldManager.writeFieldDefinition( groupSortOrderFormula, b );
        // Written in the slot readGroupOptions reads and drops after the sort order formula.
        b.writeBoolean( false );

        b.writeShort( fieldOptions.topNCountValue );
        b.writeDouble( fieldOptions.topNPercentValue );
        b.writeInt( defaultSortDirection.getCode() );

        b.writeString( this.getFormulaText() );
        b.writeBoolean( false ); /* not used */

        b.writeInt( groupingType.getCode() );
        // The server hierarchy number follows only for serverHierarchy, matching the conditional
        // read.
        if ( groupingType == GroupingType.serverHierarchy ) {
            b.writeShort( this.getServerHierarchyN() );
        }
        b.finishRecord();

        if ( valueRangeList != null ) {
            valueRangeList.writeTo( b );
        }

        // closing record
        b.writeRecordTag( 230, 1792, 0 );
        b.finishRecord();
    }

    /**
     * Reads the group options record written by writeGroupOptions.
     */
    void readGroupOptions( BinaryReader b, CrossTabCollection report, GroupAreaPair groupPair )
            throws FormatException, SerializationException2
    {

        // Expects the fields in writeGroupOptions order; each asserted-null slot shows it reads
        // into fresh options. Fields from suppressRowColumnLabels on are optional and read only
        // while the record has fields left, so shorter records keep the defaults.
        b.readRecordTag( 229, 1792, 101 );
        FieldManager fieldManager = report.getContext();

        FormulaField3 fieldDef = fieldManager.readFieldByIndex( b );
        Assertions.check( conditionField == null, "Faield Assert: conditionField == null" );
        setConditionField( fieldDef );
        groupCondition = b.readInt();
        direction = SortDirection2.fromCode( b.readInt() );
        // Normalized only after both the condition field and the direction are known, because a
        // bool condition field's check depends on the direction.
        groupCondition = normalizeGroupCondition( groupCondition, conditionField,
                direction );
        b.readInt(); // second copy of the direction, unused
        setNotSpecifiedName( b.readString() );
        fieldOptions.topNCount = b.readShort();
        fieldOptions.topNShowOthers = b.readBoolean();
        fieldOptions.topNOthersText = b.readString();

        Assertions.check( groupNameField == null, "Failed Assert: groupNameField == null" );
        FormulaField2 groupNameFieldDef = (FormulaField2)fieldManager.readFieldByIndex( b );
        setGroupNameField( groupNameFieldDef );
        Assertions.check( groupOrderFormula == null,
                "Failed Assert: groupOrderFormula == null" );
        setGroupOrderFormula( (FormatObject)fieldManager.readFieldByIndex( b ) );

        // Kept until the index pairs are read, as it may be turned into a pair below.
        int topNolumnIndex = b.readShort();

        showLastDateInPeriod = b.readBoolean();

        suppressRowColumnTotals = b.readBoolean();
        boolean hasValueRangeList = b.readBoolean();
        Assertions.check( groupAreaPair == null, "Failed Assert: groupAreaPair == null" );
        // The group name field read from the record must carry the same group number as the area
        // pair it is attached to.
        if ( groupNameFieldDef != null && groupPair != null ) {
            Assertions
                    .check(
                            groupNameFieldDef.getGroupN() == groupPair.getGroupLevel(),
                            "Failed Assert: groupNameFieldDef.getGroupN() == groupAreaPair.getGroupN()" );
        }
        if ( groupPair != null ) {
            // Attaching the area pair sets groupType to GROUP and groupN to the pair's group
            // level.
            setGroupAreaPair( groupPair );
        }

        if ( b.remainingFields() > 0 ) {
            suppressRowColumnLabels = b.readBoolean();
        }

        if ( b.remainingFields() > 0 ) {
            suppressOthersGroup = b.readBoolean();
        }
        if ( b.remainingFields() > 0 ) {
            Assertions.check( groupNameFormula == null,
                    "Failed Assert: groupNameFormula == null" );
            FormatObject formulaFieldDef = (FormatObject)fieldManager.readFieldByIndex( b );
            setGroupNameFormula( formulaFieldDef );
        }

        if ( b.remainingFields() > 0 ) {
            boolean isHierarchical = b.readBoolean();
            // An old-style hierarchical flag maps to parentFieldHierarchy; a later grouping type
            // code, when present, overrides it.
            groupingType = ( isHierarchical ) ? GroupingType.parentFieldHierarchy
                    : GroupingType.nonHierarchical;
            FormulaField3 parentIDFieldDef = fieldManager.readFieldByIndex( b );
            Assertions.check( this.parentIDField == null,
                    "Failed Assert: parentIDField == null" );
            setParentIDField( parentIDFieldDef );

            FormulaField3 instanceIDFieldDef = fieldManager.readFieldByIndex( b );
            Assertions.check( instanceIDField == null,
                    "Failed Assert: instanceIDField == null" );
            setInstanceIDField( instanceIDFieldDef );

            // Hierarchy needs two distinct ID fields; a missing one, or the same field in both
            // slots, falls back to nonHierarchical.
            if ( instanceIDField == null || parentIDField == null
                    || instanceIDField == parentIDField ) {
                groupingType = GroupingType.nonHierarchical;
            }
        }
        if ( b.remainingFields() > 0 ) {
            groupNameFormat = NameFormat.fromCode( b.readInt() );
        }

        if ( b.remainingFields() > 0 ) {
            fieldOptions.topNPercent = b.readDouble();
        }
        if ( b.remainingFields() > 0 ) {
            int ii, ll;

            ll = b.readCount();
            for ( ii = 0; ii < ll; ii++ ) {
                int fdi1;
                int fdi2;
                fdi1 = b.readIndex();
                fdi2 = b.readIndex();

                crosstabDirectionIndexPairs.add( fdi1, fdi2 );
            }
        }
        // no index pairs were read: build one from the top-N column index
        if ( crosstabDirectionIndexPairs.isEmpty()
                && ( fieldOptions.topNCount > 0 || fieldOptions.topNPercent > 0.0 )
                && topNolumnIndex >= 0 ) {
            Assertions
                    .check(
                            direction == SortDirection2.ASCENDING
                                    || direction == SortDirection2.ASCENDING,
                            "Failed Assert: direction == SortDirection.ascendingOrder || direction == SortDirection.ascendingOrders" );
            // For example topNCount 5 and a column index 2 with no stored pairs give one pair of
            // the direction code and 2.
            crosstabDirectionIndexPairs.add( direction.getCode(), topNolumnIndex );
        }
        if ( b.remainingFields() > 0 ) {
            fieldOptions.topNReverse = b.readBoolean();
        }
        if ( b.remainingFields() > 0 ) {
            FormulaField3 fieldDefNumber = fieldManager.readFieldByIndex( b );
            Assertions.check( fieldOptions.topNFormula == null,
                    "Failed Assert: topNValueFormula == null" );
            // topNAscending is read before setTopNFormula so the setter picks the percent or count
            // seed by the stored flag.
            fieldOptions.topNAscending = b.readBoolean();
            setTopNFormula( (NumberFieldObject)fieldDefNumber );
        }

        if ( b.remainingFields() > 0 ) {
            FormulaField3 fieldDefNumber = fieldManager.readFieldByIndex( b );
            Assertions.check( groupSortOrderFormula == null,
                    "Failed Assert: groupSortOrderFormula == null" );
            b.readBoolean(); // unused
            setGroupSortOrderFormula( (NumberFieldObject)fieldDefNumber );
        }

        // The top-N formula and sort order formula were seeded when read, before these values were
        // known, so they are seeded again below.
        if ( b.remainingFields() > 0 ) {
            fieldOptions.topNCountValue = b.readShort();
            fieldOptions.topNPercentValue = b.readDouble();
            defaultSortDirection = SortDirection2.fromCode( b.readInt() );
            // re-apply the values just read to the top-N and sort order formulas
            if ( fieldOptions.topNFormula != null ) {
                setTopNFormula( fieldOptions.topNFormula );
            }
            if ( groupSortOrderFormula != null ) {
                setGroupSortOrderFormula( groupSortOrderFormula );
            }
        }
        else {
            // Records without these values take them from the top-N limits and the sort direction
            // read earlier.
            fieldOptions.topNPercentValue = fieldOptions.topNPercent;
            fieldOptions.topNCountValue = fieldOptions.topNCount;
            defaultSortDirection = direction;
        }
        if ( b.remainingFields() > 0 ) {
            setFormulaText( b.readString() );
        }
        // discard legacy boolean
        if ( b.remainingFields() > 0 ) {
            b.readBoolean();
        }
        if ( b.remainingFields() > 0 ) {
            // When present, the grouping type code replaces the one derived from the hierarchical
            // flag and ID fields.
            groupingType = GroupingType.fromCode( b.readInt() );
            if ( groupingType == GroupingType.serverHierarchy ) {
                this.setServerHierarchyN( b.readShort() );
            }
        }
        b.finishRecord();

        // The value range list follows the finished record, as writeGroupOptions puts it there.
        Assertions.check( valueRangeList == null, "Failed Assert: valueRangeList == null" );
        if ( hasValueRangeList ) {
            valueRangeList = ValueRangeList2.read( b );
        }

        b.readRecordTag( 230, 1792, 101 );
        b.finishRecord();
    }

    /**
     * Writes the stream form read by readGroupOptionsRecord; each optional field is preceded by a
     * boolean that is true when the field is null.
     */
    public void writeGroupOptionsRecord( BinaryWriter dw ) throws FormatException,
            SerializationException2
    {

        // write the group conditionField
        // Fields are written as references (type and index), as the read context reads them.
        FieldManager fieldManager = getReport().getContext();
        boolean isNull = ( conditionField == null );
        dw.writeBoolean( isNull );
        if ( !isNull ) {
            fieldManager.writeFieldReference( conditionField, dw );
        }

        // write the groupCondition
        dw.writeInt( groupCondition );

        // write the sort direction
        dw.writeInt( direction.getCode() );

        // write any value ranges
        if ( valueRangeList == null ) {
            // With no ranges only a zero count is written, with no unspecified-values type after
            // it; the reader skips the type in that case too.
            dw.writeCount( 0 );
        }
        else {
            int ii;
            int ll = valueRangeList.size();
            dw.writeCount( ll );
            for ( ii = 0; ii < ll; ii++ ) {
                ValueRange2 valueRange = valueRangeList.getValueRange( ii );
                dw.writeString( valueRange.getName() );
                dw.writeString( valueRange.getExpression() );
            }
            // The unspecified-values type follows the ranges only when at least one range was
            // written.
            UnspecifiedValuesType2 uv = valueRangeList.getUnspecifiedValuesType();
            dw.writeInt( uv.getValue() );
        }

        // write the "not specified" name.
        dw.writeString( notSpecifiedName );

        // write the TopN value
        dw.writeCount( fieldOptions.topNCount );

        // write the TopN Others flag
        dw.writeBoolean( fieldOptions.topNShowOthers );

        // write the TopN Other name
        dw.writeString( fieldOptions.topNOthersText );

        // write the LastDateInPeriod flag
        dw.writeBoolean( showLastDateInPeriod );

        // write the SuppresRowColumnTotals flag
        dw.writeBoolean( suppressRowColumnTotals );

        // write the SuppresRowColumnLabels flag
        dw.writeBoolean( suppressRowColumnLabels );

        // write the groupAreaPair
        isNull = ( groupAreaPair == null );
        dw.writeBoolean( isNull );
        if ( !isNull ) {
            CrossTabCollection report = groupAreaPair.getReportContext();

            // The area pair is stored as its index in its own report context's area pair list,
            // which the reader resolves through the read context.
            dw.writeCount( report.indexOfAreaPair( (AreaPair2)groupAreaPair ) );
        }
        dw.writeBoolean( suppressOthersGroup );
        // Formulas go through FormatObject.writeFormula, which readGroupOptionsRecord undoes with
        // FormatObject.readFormula.
        FormatObject.writeFormula( dw, groupNameFormula );
        // GroupingType fields
        dw.writeBoolean( isHierarchical() );
        isNull = ( parentIDField == null );
        dw.writeBoolean( isNull );
        if ( !isNull ) {
            fieldManager.writeFieldReference( parentIDField, dw );
        }
        isNull = ( instanceIDField == null );
        dw.writeBoolean( isNull );
        if ( !isNull ) {
            fieldManager.writeFieldReference( instanceIDField, dw );
        }
        dw.writeInt( groupNameFormat.getCode() );

        // write the TopN Percent Limit
        dw.writeDouble( fieldOptions.topNPercent );

        int size = crosstabDirectionIndexPairs.size();
        dw.writeCount( size );
        for ( int i = 0; i < size; i++ ) {
            int firstIndex = crosstabDirectionIndexPairs.getFirst( i );
            int secondIndex = crosstabDirectionIndexPairs.getSecond( i );
            // Indices of this list are written with writeCount and read back with readCount.
            dw.writeCount( firstIndex );
            dw.writeCount( secondIndex );
        }

        // write the Top/Bottom N reverse flag
        dw.writeBoolean( fieldOptions.topNReverse );
        FormatObject.writeFormula( dw, fieldOptions.topNFormula );
        dw.writeBoolean( fieldOptions.topNAscending );
        FormatObject.writeFormula( dw, groupSortOrderFormula );

        dw.writeShort( fieldOptions.topNCountValue );
        dw.writeDouble( fieldOptions.topNPercentValue );
        dw.writeInt( defaultSortDirection.getCode() );

        dw.writeString( this.getFormulaText() );

    }

    public void readGroupOptionsRecord( InputStreamReader2 ds, ReadContext context )
            throws SerializationException2, FormatException
    {
        // read the group condition field
        boolean isNull = ds.readBoolean();
        if ( !isNull ) {
            // A field is read only when the null flag is false; otherwise the slot keeps its
            // value.
            FormulaField3 field = context.readField( ds, null );
            setConditionField( field );
        }

        // read the groupCondition
        this.groupCondition = ds.readInt();

        // read the sort direction
        this.direction = SortDirection2.fromCode( ds.readInt() );

        // Brings a group condition that does not fit the condition field's type and the direction
        // back to 0.
        groupCondition = normalizeGroupCondition( groupCondition, conditionField,
                direction );
        // read any value ranges
        int count = ds.readCount();
        // A zero count means the record holds neither ranges nor an unspecified-values type, and
        // valueRangeList is not touched.
        if ( count != 0 ) {
            valueRangeList = new ValueRangeList2();
            for ( int i = 0; i < count; ++i ) {
                String valueRangeName = ds.readString();
                String fieldName = ds.readString();
                ValueRange2 valueRange = new ValueRange2( valueRangeName, fieldName );
                valueRangeList.addValueRange( valueRange );
            }
            UnspecifiedValuesType2 uvt = UnspecifiedValuesType2.fromValue( ds.readInt() );
            valueRangeList.setUnspecifiedValuesType( uvt );
        }

        // read the "not specified" name
        this.setNotSpecifiedName( ds.readString() );

        // read the TopN count value
        fieldOptions.topNCount = ds.readCount();

        // read the TopN Others flag
        fieldOptions.topNShowOthers = ds.readBoolean();

        // read the TopN Others name
        fieldOptions.topNOthersText = ds.readString();

        // read the LastDateInPeriod flag
        this.showLastDateInPeriod = ds.readBoolean();

        // read the SuppresRowColumnTotals flag
        this.suppressRowColumnTotals = ds.readBoolean();

        // read the SuppresRowColumnLabels flag
        this.suppressRowColumnLabels = ds.readBoolean();

        // read the groupAreaPair
        isNull = ds.readBoolean();
        if ( !isNull ) {
            int value = ds.readCount();
            // The stored index is resolved against the read context's area pairs; setGroupAreaPair
            // then takes groupType and groupN from that pair.
            this.setGroupAreaPair( context.getAreaPairs()
                    .getAreaPair( value ) );
        }
        this.suppressOthersGroup = ds.readBoolean();
        this.setGroupNameFormula( FormatObject.readFormula( ds, context, this ) );
        // hierarchical flag, not used
        ds.readBoolean();
        // GroupingType fields
        isNull = ds.readBoolean();
        if ( !isNull ) {
            FormulaField3 field = context.readField( ds, null );
            this.setParentIDField( field );
        }
        isNull = ds.readBoolean();
        if ( !isNull ) {
            FormulaField3 field = context.readField( ds, null );
            this.setInstanceIDField( field );
        }
        this.groupNameFormat = NameFormat.fromCode( ds.readInt() );
        fieldOptions.topNPercent = ds.readDouble();
        int size = ds.readCount();
        for ( int i = 0; i < size; ++i ) {
            int firstIndex = ds.readCount();
            int secondIndex = ds.readCount();
            crosstabDirectionIndexPairs.add( firstIndex, secondIndex );
        }
        fieldOptions.topNReverse = ds.readBoolean();
        NumberFieldObject numberFieldDef = (NumberFieldObject)FormatObject.readFormula( ds,
                context, this );
        fieldOptions.topNAscending = ds.readBoolean();
        // topNAscending is read first because setTopNFormula picks the percent or count seed by
        // that flag; the count and percent values read below are not applied to the formula here.
        this.setTopNFormula( numberFieldDef );
        this.setGroupSortOrderFormula( (NumberFieldObject)FormatObject.readFormula( ds,
                context, this ) );

        fieldOptions.topNCountValue = ds.readShort();
        fieldOptions.topNPercentValue = ds.readDouble();
        defaultSortDirection = SortDirection2.fromCode( ds.readInt() );

        this.setFormulaText( ds.readString() );

    }

    /**
     * Make sure the group condition is valid given the type of the condition
     * field; an invalid condition is reset to 0. A boolean condition field
     * keeps a non-zero condition only in the descending direction.
     * 
     * @param groupCondition the condition to check
     * @param conditionField the group's condition field
     * @param direction the group's sort direction
     * @return the valid group condition
     */
    private static int normalizeGroupCondition( int groupCondition,
            FormulaField3 conditionField, SortDirection2 direction )
    {
        // Without a condition field the value is returned unchanged. Each value type code has its
        // own range, checked by the switch; for example a type code of 9 with condition 8 resets
        // to 0, as 8 is not below 8.
        if ( conditionField != null ) {
            boolean valid = true;
            switch ( conditionField.getValueType().value() ) {
            case 8:
                // Within the code-8 case, a field whose value type is ValueType.bool keeps a
                // non-zero condition only when the direction is DESCENDING.
                if ( groupCondition < 0 || groupCondition >= 7
                        || ( conditionField != null
                                && conditionField.getValueType() == ValueType.bool
                                && direction != SortDirection2.DESCENDING && groupCondition != 0 ) ) {
                    valid = false;
                }
                break;
            case 9:
                if ( groupCondition < 0
                        || groupCondition >= 8 ) {
                    valid = false;
                }
                break;
            case 10:
                if ( groupCondition < 0
                        || groupCondition >= 4 ) {
                    valid = false;
                }
                break;
            case 15:
                if ( groupCondition < 0
                        || groupCondition >= 12 ) {
                    valid = false;
                }
                break;
            // Value types not listed allow only condition 0.
            default:
                if ( groupCondition != 0 ) {
                    valid = false;
                }
                break;
            }
            if ( !valid ) {
                groupCondition = 0;
            }
        }
        return groupCondition;
    }

    public boolean isNotSpecifiedRangeOnly()
    {
        // Holds only for a SPECIFIED direction with a range list whose unspecified values are
        // NOT_SPECIFIED_ONLY.
        return ( direction == SortDirection2.SPECIFIED
                && valueRangeList != null && valueRangeList.getUnspecifiedValuesType() == UnspecifiedValuesType2.NOT_SPECIFIED_ONLY );
    }

    /**
     * @return true if the direction is specified order and unspecified values
     *         are NOT_SPECIFIED_COPY
     */
    public boolean isNotSpecifiedRangeOnlyCopy()
    {
        return ( direction == SortDirection2.SPECIFIED
                && valueRangeList != null && valueRangeList.getUnspecifiedValuesType() == UnspecifiedValuesType2.NOT_SPECIFIED_COPY );
    }

    public void collectReferencedFields( Set referencedFields, DependencyFlags flags )
    {
        // The order formula counts as a dependency when the flags ask for it or whenever
        // hasGroupOrderRecurrence is true.
        if ( flags.includeOrderFormula || hasGroupOrderRecurrence() ) {
            FormulaField3.collectDependencies( this.groupOrderFormula, referencedFields,
                    flags );
        }
        if ( flags.includeNameFormula ) {
            FormulaField3.collectDependencies( this.groupNameFormula, referencedFields,
                    flags );
        }
        // The name field, condition field and both ID fields are always collected; the top-N and
        // sort order formulas are not.
        FormulaField3.collectDependencies( this.groupNameField, referencedFields, flags );
        FormulaField3.collectDependencies( this.conditionField, referencedFields, flags );
        FormulaField3.collectDependencies( this.parentIDField, referencedFields, flags );
        FormulaField3.collectDependencies( this.instanceIDField, referencedFields, flags );
    }

    public GroupAreaPair getGroupAreaPair()
    {
        return groupAreaPair;
    }

    void setGroupAreaPair( GroupAreaPair groupAreaPair )
    {
        // Detaches this object from the old pair before the slot changes.
        if ( (Object)this.groupAreaPair != null ) {
            this.groupAreaPair.detachGroupOptions( this );
        }
        this.groupAreaPair = groupAreaPair;

        // A GROUP without an area pair loses its generated name field and both formulas.
        if ( (Object)groupAreaPair == null
                && groupType == com.jalrolor.reports.commands.GroupType.GROUP ) {
            setGroupNameField( (FormulaField2)null );
            setGroupOrderFormula( (FormatObject)null );
            setGroupNameFormula( null );
        }

        // A new pair is attached, and its report context, the GROUP type and its group level
        // replace this object's values before the generated fields are refreshed.
        if ( (Object)groupAreaPair != null ) {
            groupAreaPair.attachGroupOptions( (Object)this );
            report = groupAreaPair.getReportContext();
            groupType = com.jalrolor.reports.commands.GroupType.GROUP;
            groupN = groupAreaPair.getGroupLevel();
            boolean forceCreateFields = false;
            refreshGroupNameField( forceCreateFields );
            refreshGroupOrderFormula( forceCreateFields );
        }
    }

    public boolean isShowLastDateInPeriod()
    {
        return showLastDateInPeriod;
    }

    void setShowLastDateInPeriod( boolean showLastDateInPeriod )
    {
        this.showLastDateInPeriod = showLastDateInPeriod;
    }

    public boolean isSuppressRowColumnTotals()
    {
        return suppressRowColumnTotals;
    }

    void setSuppressRowColumnTotals( boolean suppressRowColumnTotals )
    {
        this.suppressRowColumnTotals = suppressRowColumnTotals;
    }

    public boolean isSuppressRowColumnLabels()
    {
        return suppressRowColumnLabels;
    }

    void setSuppressRowColumnLabels( boolean suppressRowColumnLabels )
    {
        this.suppressRowColumnLabels = suppressRowColumnLabels;
    }

    public boolean isSuppressOthersGroup()
    {
        return suppressOthersGroup;
    }

    void setSuppressOthersGroup( boolean suppressOthersGroup )
    {
        this.suppressOthersGroup = suppressOthersGroup;
    }

    void setGroupingType( GroupingType groupingType )
    {
        this.groupingType = groupingType;
    }

    void setParentIDField( FormulaField3 parentIDField )
    {
        // Goes through replaceFieldReference so the parent field is registered once; grouping type
        // is not changed here.
        this.parentIDField = replaceFieldReference( this.parentIDField, parentIDField );
    }

    void setInstanceIDField( FormulaField3 instanceIDField )
    {
        this.instanceIDField = replaceFieldReference( this.instanceIDField, instanceIDField );
    }

    /**
     * @return the parent ID field
     */
    public FormulaField3 getParentIDField()
    {
        return parentIDField;
    }

    /**
     * Returns the instanceIDField.
     * @return FormulaField3
     */
    // The group options under the names other callers give these members.
    public AreaPair2 getAreaPair()
    {
        // Aliases under the names other callers use; each returns the matching getter's value.
        return getGroupAreaPair();
    }

    public int getConditionKind()
    {
        return getGroupCondition();
    }

    public FormulaField3 getInstanceField()
    {
        return getInstanceIDField();
    }

    public FormulaBase getNameFormula()
    {
        return getGroupNameFormula();
    }

    public FormulaField2 getGroupNameHolder()
    {
        return getGroupNameField();
    }

    public FormulaField2 getGroupNameOptions()
    {
        return getGroupNameField();
    }

    public FormulaField3 getInstanceIDField()
    {
        return instanceIDField;
    }

    /**
     * @return the group type
     */
    public GroupType getGroupType()
    {
        return groupType;
    }

    /**
     * Renames the field referenced in all value range formulas to the name of
     * the condition field, taking the old name from the first value range.
     */
    void syncValueRangeFieldName()
    {
        // With no ranges nothing is done; otherwise the condition field must be non-null, since
        // its name is read.
        if ( valueRangeList == null || valueRangeList.size() == 0 ) {
            return;
        }

        // get current field name
        String str = conditionField.getName();

        // get first value range field name
        ValueRange2 valueRange1 = valueRangeList.getValueRange( 0 );
        String valueRangeFormula1 = valueRange1.getExpression();
        // Takes the text after the first dot up to the first closing brace; for example "{T.F} =
        // 1" gives "F". Without a dot the whole expression is used; without a brace after position
        // 0 the rest is kept.
        String fieldDef1 = valueRangeFormula1.substring( valueRangeFormula1.indexOf( '.' ) + 1 );
        int pos = fieldDef1.indexOf( '}' );
        if ( pos > 0 ) {
            fieldDef1 = fieldDef1.substring( 0, pos );
        }

        // are both the same?
        if ( fieldDef1.equals( str ) ) {
            return;
        }

        // Only database-field references are renamed, matching the four flags' parameter comments.
        renameFieldReferences( fieldDef1, str, true, false, false, false );
    }

    public boolean hasValueRanges()
    {
        boolean result = false;

        // False only for SPECIFIED order with no ranges; any other direction counts as having
        // value ranges even when the list is null.
        if ( direction == SortDirection2.SPECIFIED
                && ( valueRangeList == null || valueRangeList.size() == 0 ) ) {
            result = false;
        }
        else {
            result = true;
        }
        return result;
    }

    public IndexPairList getCrosstabDirectionIndexPairs()
    {
        return crosstabDirectionIndexPairs;
    }

    void setCrosstabDirectionIndexPairs( IndexPairList indexPairList )
    {
        // Stores a new IndexPairList built from the argument, not the caller's list object.
        this.crosstabDirectionIndexPairs = new IndexPairList( indexPairList );
    }

    public boolean matchesCrosstabDirectionIndexPairs( IndexPairList indexPairList )
    {
        return ( crosstabDirectionIndexPairs.equals( indexPairList ) );
    }

    private void refreshGroupNameField( boolean forceCreateFields )
    {
        // Managed fields exist only in mast copy with a report.
        if ( !mastCopy || report == null ) {
            return;
        }
        if ( groupType == com.jalrolor.reports.commands.GroupType.GROUP ) {
            if ( (Object)groupAreaPair == null ) {
                return;
            }
            // For GROUP type the number always comes from the area pair's level; without a pair
            // nothing is refreshed.
            groupN = groupAreaPair.getGroupLevel();
        }
        else {
            Assertions.check( groupN != -1, "Failed Assert: groupN != -1" );
        }
        // Forcing drops the current field first, so the context lookup below always runs.
        if ( forceCreateFields ) {
            setGroupNameField( (FormulaField2)null );
        }

        if ( groupNameField == null ) {
            ReadContext fieldManager = report.getContext();
            if ( fieldManager != null ) {
                // The field is found by group type and number; if the context has none the slot
                // stays null.
                FormulaField2 field = fieldManager.findGroupNameField(
                        groupType, groupN );
                setGroupNameField( field );
            }
        }
        else {
            // An existing field is kept and only given the current type and number.
            groupNameField.setGroupType( groupType );
            groupNameField.setGroupN( groupN );
        }
    }

    private void refreshGroupOrderFormula( boolean forceCreateFields )
    {
        if ( !mastCopy || report == null ) {
            return;
        }
        if ( groupType == com.jalrolor.reports.commands.GroupType.GROUP ) {
            if ( (Object)groupAreaPair == null ) {
                return;
            }
            groupN = groupAreaPair.getGroupLevel();
        }
        else {
            Assertions.check( groupN != -1, "Failed Assert: groupN != -1" );
        }

        String pattern = null;
        // Codes 1, 2 and 3 select the Column, Row and Detail Value Grid patterns; code 0 and any
        // other code use the Group pattern.
        switch ( groupType.getCode() ) {
        case 1:
            pattern = columnOrderPattern;
            break;

        case 2:
            pattern = rowOrderPattern;
            break;

        case 3:
            pattern = detailValueGridOrderPattern;
            break;

        case 0:
        default:
            pattern = groupOrderPattern;
            break;
        }

        // MessageFormat formats with the default locale, so a number such as 1234 gets that
        // locale's grouping separators in the name.
        String groupOrderFormulaName = MessageFormat.format( pattern, new Integer(
                groupN ) );

        // When forced or empty, an existing formula of the generated name is reused and otherwise
        // created; a held formula is just renamed.
        if ( forceCreateFields || groupOrderFormula == null ) {
            ReadContext fieldManager = report.getContext();
            if ( fieldManager != null ) {
                FormatObject field = fieldManager
                        .findFormulaField( groupOrderFormulaName );
                if ( (Object)field == null ) {
                    field = fieldManager.createFormulaField( groupOrderFormulaName,
                            Message2.FORMULA );
                }
                setGroupOrderFormula( field );
            }
        }
        else {
            groupOrderFormula.setName( groupOrderFormulaName );
        }

        // get formula text
        if ( groupOrderFormula != null ) {
            String text = groupOrderFormula.getText();
            String genText = buildGroupOrderFormulaText();
            // The formula is rewritten, recompiled and announced with COMPILED only when the
            // generated text differs, so unchanged settings cause no recompile.
            if ( !text.equals( genText ) ) {
                groupOrderFormula.setText( genText, FormulaText.ParseMode.FORMULA );
                try {
                    // Compiles with the report's formula compiler; a CompileException is logged at
                    // WARN and raised as an assertion.
                    groupOrderFormula.setCompiled( report.getFormulaCompiler()
                            .compile() );
                } catch ( CompileException e ) {
                    Logger
                            .getLogger( "com.jalrolor.reports.F.C" )
                            .log( Level.WARN,
                                    "Failed to compile group order formula.",
                                    e );
                    Assertions.check( false, "Failed to compile group order formula" );
                }
                groupOrderFormula.notifyChange( ChangeKind.COMPILED );
            }
        }
    }

    /**
     * Build group order formula text field
     * 
     * @return the generated formula text
     */
    String buildGroupOrderFormulaText()
    {
        int count = 0;
        // With no value ranges the unspecified-values type defaults to NOT_SPECIFIED_COPY.
        UnspecifiedValuesType2 uvt = UnspecifiedValuesType2.NOT_SPECIFIED_COPY;
        StringBuilder orderText = new StringBuilder();
        if ( conditionField != null ) {
            if ( valueRangeList != null ) {
                ValueRangeList2 valueRanges = valueRangeList;
                count = valueRanges.size();
                uvt = valueRanges.getUnspecifiedValuesType();
            }

            String codeForConditionField = conditionField.getReferenceText();

            // A null condition value yields the unspecified-values type's value; without a
            // condition field the text is only that value.
            orderText.append( "if IsNull (" );
            orderText.append( codeForConditionField );
            orderText.append( ")" );
            orderText.append( "\r\n" );
            orderText.append( "then " );
            orderText.append( uvt.getValue() );
            orderText.append( "\r\n" );
            orderText.append( "else " );

            for ( int i = 0; i < count; i++ ) {
                ValueRange2 opVR = valueRangeList.getValueRange( i );
                orderText.append( "if " );
                orderText.append( opVR.getExpression() );
                orderText.append( "\r\n" );
                orderText.append( "then " );
                // Ranges map to negative numbers in range order: with count 2, range 0 gives -3
                // and range 1 gives -2, and values matching no range fall to the final else with
                // the unspecified-values type's value.
                orderText.append( i - count - 1 );
                orderText.append( "\r\n" );
                orderText.append( "else " );
            }
        }
        orderText.append( uvt.getValue() );

        return orderText.toString();
    }

    /**
     * @return group selection formula
     */
    public FormatObject createGroupSelectionFormula()
    {
        // The report must be non-null; a null context returns null instead of a formula.
        ReadContext fieldManager = report.getContext();
        if ( fieldManager == null ) {
            return null;
        }

        FormatObject field = fieldManager.createFormulaField( "",
                Message2.GROUP_SELECTION_FORMULA );
        // The text ORs every value range expression; a compile failure is logged at WARN and
        // raised as an assertion, and the field is still returned.
        field.setText( buildGroupSelectionText(), FormulaText.ParseMode.FORMULA );
        try {
            field.setCompiled( report.getFormulaCompiler().compile() );
        } catch ( CompileException e ) {
            Logger
                    .getLogger( "com.jalrolor.reports.F.C" )
                    .log( Level.WARN,
                            "Failed to compile group selection formula.",
                            e );
            Assertions.check( false, "Failed to compile group order formula" );
        }
        return field;
    }

    /**
     * @return string text of group selection formula
     */
    String buildGroupSelectionText()
    {
        StringBuilder selectText = new StringBuilder();
        if ( conditionField != null ) {
            int count = 0;
            if ( valueRangeList != null ) {
                count = valueRangeList.size();
            }
            for ( int i = 0; i < count; ++i ) {
                ValueRange2 valueRange = valueRangeList.getValueRange( i );
                if ( i > 0 ) {
                    // For two ranges the text is "(R0) or" then a line break then "(R1)"; without
                    // a condition field or ranges it is empty.
                    selectText.append( " or\r\n" );
                }
                selectText.append( "(" );
                selectText.append( valueRange.getExpression() );
                selectText.append( ")" );
            }
        }
        return selectText.toString();
    }

    /**
     * Moves this object's registration from existingField to newField, taking
     * into account references held by the other field slots.
     * 
     * @param existingField the field currently held
     * @param newField the field to hold instead
     * @return newField
     */
    FormulaField3 replaceFieldReference( FormulaField3 existingField,
            FormulaField3 newField )
    {
        // Must be called before the slot is assigned, with the result stored in that slot, since
        // the counts assume the old slot still holds existingField. Identical arguments return at
        // once.
        if ( existingField == newField ) {
            return existingField;
        }
        if ( (Object)existingField != null ) {
            int refs = 0;
            if ( conditionField == existingField ) {
                ++refs;
            }
            if ( parentIDField == existingField ) {
                ++refs;
            }
            if ( instanceIDField == existingField ) {
                ++refs;
            }
            if ( groupNameField == existingField ) {
                ++refs;
            }
            if ( groupOrderFormula == existingField ) {
                ++refs;
            }
            if ( groupNameFormula == existingField ) {
                ++refs;
            }
            if ( groupSortOrderFormula == existingField ) {
                ++refs;
            }
            if ( fieldOptions.topNFormula == existingField ) {
                ++refs;
            }
            // The old field loses this object's registration only when exactly one slot, the one
            // being replaced, still holds it; for example a field in both the condition and parent
            // slots keeps it after one slot is cleared.
            if ( refs == 1 ) {
                existingField.removeReference( this );
            }
        }

        if ( (Object)newField != null ) {
            int refs = 0;
            if ( conditionField == newField ) {
                ++refs;
            }
            if ( parentIDField == newField ) {
                ++refs;
            }
            if ( instanceIDField == newField ) {
                ++refs;
            }
            if ( groupNameField == newField ) {
                ++refs;
            }
            if ( groupOrderFormula == newField ) {
                ++refs;
            }
            if ( groupNameFormula == newField ) {
                ++refs;
            }
            if ( groupSortOrderFormula == newField ) {
                ++refs;
            }
            if ( fieldOptions.topNFormula == newField ) {
                ++refs;
            }
            // The new field is registered only when no slot holds it yet, so one object in several
            // slots is registered once.
            if ( refs == 0 ) {
                newField.addReference( this );
            }
        }

        return newField;
    }

    
    public boolean isGroupOrderRecurringNotAllowed( EvaluationContext context )
            throws EvaluationException
    {

        // Returns false only for SPECIFIED order with NOT_SPECIFIED_ONLY, an order formula, and an
        // evaluated order value of 1; every other case returns true.
        boolean result = true;
        if ( this.getDirection() == SortDirection2.SPECIFIED
                && this.getValueRangeList() != null
                && this.getValueRangeList().getUnspecifiedValuesType() == UnspecifiedValuesType2.NOT_SPECIFIED_ONLY ) {
            FormulaField3 groupOrderFormulaDef = getGroupOrderFormulaField();
            // With SPECIFIED direction hasGroupOrderRecurrence is always true, so this test turns
            // on the order formula being present.
            if ( groupOrderFormulaDef != null && hasGroupOrderRecurrence() ) {
                Assertions.check( groupOrderFormulaDef.isRecurringField(),
                        "Failed Assert: groupOrderFormula.isRecurringField ()" );
                CrystalValue groupOrderDataValue = context.evaluate( groupOrderFormulaDef );
                Assertions
                        .check(
                                groupOrderDataValue.getValueType().isNumber(),
                                "Failed Assert: groupOrderDataValue.getValueType().isNumber ()" );
                // The evaluated order value must be numeric; it is read as an int through
                // NumericValue.
                int groupOrderValue = ( (NumericValue)groupOrderDataValue ).getInt();
                if ( groupOrderValue == 1 ) {
                    result = false;
                }
            }
        }
        return result;
    }


    /**
     * Returns the report.
     * @return CrossTabCollection
     */
    public CrossTabCollection getReport()
    {
        return report;
    }

    /**
     * Returns the groupN.
     * @return int
     */
    public int getGroupN()
    {
        return groupN;
    }

    /**
     * Returns name, text and kind information of the group name formula.
     * 
     * @return the formula's FormulaInfo, or null if there is no such formula.
     */
    public FormulaInfo2 getGroupNameFormulaField()
    {
        // Returns a new FormulaInfo2 snapshot of the group name formula, or null when there is
        // none.
        if ( groupNameFormula == null ) {
            return null;
        }

        return new FormulaInfo2( groupNameFormula.getName(),
                groupNameFormula.getText(), groupNameFormula.getKind(),
                groupNameFormula.getExtra() );

    }

    /**
     * Returns name, text and kind information of the group order formula.
     * 
     * @return the formula's FormulaInfo, or null if there is no such formula.
     */
    public FormulaInfo2 getGroupOrderFormulaInfo()
    {
        // Returns a new FormulaInfo2 snapshot of the order formula; copyFrom(ValueRangeField)
        // builds new formulas from such snapshots.
        if ( groupOrderFormula == null ) {
            return null;
        }

        return new FormulaInfo2( groupOrderFormula.getName(), groupOrderFormula.getText(),
                groupOrderFormula.getKind(), groupOrderFormula.getExtra() );
    }

    public String getFormulaText()
    {
        return this.formulaText;
    }

    public void setFormulaText( String formulaText )
    {
        this.formulaText = formulaText;
    }

    public boolean isHierarchical()
    {
        // Any grouping type but nonHierarchical counts as hierarchical, including serverHierarchy.
        return this.groupingType != GroupingType.nonHierarchical;
    }

    /**
     * @return the grouping type
     */
    public GroupingType getGroupingType()
    {
        return this.groupingType;
    }

    /**
     * @return Returns the serverHierarchyN.
     */
    public int getServerHierarchyN()
    {
        return serverHierarchyN;
    }

    /**
     * @param serverHierarchyN The serverHierarchyN to set.
     */
    public void setServerHierarchyN( int serverHierarchyN )
    {
        this.serverHierarchyN = serverHierarchyN;
    }

    void setOwner( GroupAreaPair groupAreaPair )
    {
        // Owning pair and area pair are the same slot; setting it also attaches this object and
        // refreshes generated fields.
        setGroupAreaPair( groupAreaPair );
    }

    // The members below are what the callers and ValueRangeField call the group options under
    // other names; each answers from the options above.

    /**
     * Sets up the options of a cross-tab group: the axis gives the group's type, the key its number.
     */
    void configure( GroupAxis axis, int groupKey, CrossTabGroupBase settings, boolean mastCopy )
    {
        // The axis must be a GroupType and the current report a ReportDocument4, or the casts
        // fail; the key becomes groupN.
        initialize( (GroupType)axis, groupKey, (ReportDocument4)report, mastCopy );
    }

    /**
     * @return the name of the group: the name of its condition field
     */
    public String getName()
    {
        // An empty string when no condition field is set.
        return conditionField == null ? "" : conditionField.getName();
    }

    public FormulaField3 getGroupField()
    {
        return getConditionField();
    }

    void setGroupField( FormulaField3 fieldDef )
    {
        setConditionField( fieldDef );
    }

    /**
     * @return the field a cross-tab group summarizes its values by: its condition field
     */
    public FormulaField3 getSummarizedField()
    {
        return getConditionField();
    }

    void setConditionFormula( FormulaField2 fieldDef )
    {
        // Stores the argument as the group name field through setGroupNameField.
        setGroupNameField( fieldDef );
    }

    /**
     * Starts empty; the setter stores the caller's map object as given.
     */
    private com.jalrolor.reports.core.collections.IndexMap summaryIndexMap = new com.jalrolor.reports.core.collections.IndexMap();

    /**
     * @return the summaries a cross-tab group is sorted by, keyed by summary index
     */
    public com.jalrolor.reports.core.collections.IndexMap getSummaryIndexMap()
    {
        return summaryIndexMap;
    }

    void setSummaryIndexMap( com.jalrolor.reports.core.collections.IndexMap summaryIndexMap )
    {
        this.summaryIndexMap = summaryIndexMap;
    }

    public FormulaField3 getFormulaField()
    {
        return getConditionField();
    }

    public int getFieldKind()
    {
        return getGroupCondition();
    }

    public SortDirection2 getSortDirection()
    {
        return getDirection();
    }

    public void setSortDirection( SortDirection2 sortDirection )
    {
        setDirection( sortDirection );
    }

    public SortDirection2 getSecondarySortDirection()
    {
        return getDefaultSortDirection();
    }

    public String getFieldName()
    {
        return getName();
    }

    public FormulaField2 getFormula()
    {
        return getGroupNameField();
    }

    /**
     * The group's formula of a kind: its group name formula or its group order formula, whichever
     * is of that kind; null when neither is.
     */
    public FormulaField3 getFormula(GroupOptions.Message2 formulaType)
    {
        // The name formula is checked first, so when both formulas have the asked type the name
        // formula is returned.
        if (this.groupNameFormula != null && this.groupNameFormula.getFormulaType() == formulaType)
        {
            return this.groupNameFormula;
        }
        if (this.groupOrderFormula != null && this.groupOrderFormula.getFormulaType() == formulaType)
        {
            return this.groupOrderFormula;
        }
        return null;
    }

    public FormulaInfo2 getFormulaInfo()
    {
        return getGroupNameFormulaField();
    }

    public FormulaInfo2 getDefaultFormulaInfo()
    {
        return getGroupOrderFormulaInfo();
    }

    public FormulaInfo2 getAltFormulaInfo()
    {
        return getGroupSortOrderFormulaInfo();
    }

    /**
     * Group options set no boundary on their field.
     */
    public FieldBoundary getBoundary()
    {
        return null;
    }

    public NumberFieldObject getNumberField()
    {
        return getTopNFormula();
    }

    public NumberFieldObject getSecondNumberField()
    {
        return getGroupSortOrderFormula();
    }

    /**
     * Stored and returned only; no other member of this class reads it.
     */
    private AggregateFunction aggregate;

    public AggregateFunction getAggregate()
    {
        return aggregate;
    }

    public void setAggregate( AggregateFunction aggregate )
    {
        this.aggregate = aggregate;
    }

    public boolean isSuppressed()
    {
        // Maps to suppressOthersGroup, so only the others group counts as suppressed.
        return isSuppressOthersGroup();
    }

    public boolean isEnabled()
    {
        // Enabled, required, sortable and selectable all reduce to having a condition field.
        return conditionField != null;
    }

    public boolean isHidden()
    {
        return isSuppressRowColumnLabels();
    }

    public boolean isRequired()
    {
        return conditionField != null;
    }

    public boolean isRecordBased()
    {
        // Only plain GROUP options count as record based; cross-tab axis types do not.
        return groupType == com.jalrolor.reports.commands.GroupType.GROUP;
    }

    /**
     * The records of a group come from the report, not from a source of their own.
     */
    public RecordSource getRecordSource()
    {
        return null;
    }

    public FormulaField3 getLinkField()
    {
        return getInstanceIDField();
    }

    public FormulaField3 getParentField()
    {
        return getParentIDField();
    }

    /**
     * Group options summarize nothing themselves.
     */
    public SummaryInfo getSummaryInfo()
    {
        return null;
    }

    public FormatObject getFormatObject()
    {
        return getGroupNameFormula();
    }

    public CrossTabCollection getCrossTabs()
    {
        return getReport();
    }

    /**
     * Groups compare their values with the report's collation, so they keep none of their own.
     */
    public com.jalrolor.reports.core.locale.Collation getCollation()
    {
        return null;
    }

    public boolean matchesCollation( com.jalrolor.reports.core.locale.Collation collation )
    {
        // Matches only a null collation, since getCollation always returns null.
        return collation == null;
    }

    public int getValueCount()
    {
        // Zero when no list is stored; setValueRangeList never keeps an empty one.
        return valueRangeList == null ? 0 : valueRangeList.size();
    }

    /**
     * A group's values are shown in its field's own number and date formats.
     */
    public FormatObject getNumberFormat()
    {
        return null;
    }

    public FormatObject getDateFormat()
    {
        return null;
    }

    public boolean isSortable()
    {
        return conditionField != null;
    }

    public void write( BinaryWriter wtr, CrossTabCollection ctabCollection ) throws FormatException, SerializationException2
    {
        // Writes the tagged binary form, the same as writeGroupOptions.
        writeGroupOptions( wtr, ctabCollection );
    }

    public boolean isEditable()
    {
        return true;
    }

    public boolean isSelectable()
    {
        return conditionField != null;
    }

    public boolean matchesContext( EvaluationContext context ) throws EvaluationException
    {
        return true;
    }

    private String displayName;

    public String getDisplayName()
    {
        // A set display name wins; otherwise the condition field's name, or an empty string
        // without one.
        return displayName == null ? getName() : displayName;
    }

    public void setDisplayName( String displayName )
    {
        this.displayName = displayName;
    }

    public int getIndex()
    {
        return getGroupN();
    }

    public void setIndex( int index )
    {
        // Sets groupN directly without refreshing generated fields; for GROUP type a later refresh
        // replaces it with the area pair's level.
        this.groupN = index;
    }

    void readGroupOptions( InputStreamReader2 reader, ReadContext context ) throws FormatException
    {
        // Both stream readers run readGroupOptionsRecord; load runs the tagged binary
        // readGroupOptions.
        readGroupOptionsRecord( reader, context );
    }

    void readFrom( InputStreamReader2 reader, ReadContext context ) throws FormatException
    {
        readGroupOptionsRecord( reader, context );
    }

    void load( BinaryReader reader, CrossTabCollection report, GroupAreaPair groupPair ) throws FormatException, SerializationException2
    {
        readGroupOptions( reader, report, groupPair );
    }

    /**
     * Takes the sort of a chart's group.
     */
    void setOptions( ChartGroupOptions chartOptions )
    {
        // Only a non-null sort direction is taken; a direction other than SPECIFIED also drops the
        // value ranges through setDirection.
        if ( chartOptions != null && chartOptions.getSortDirection() != null ) {
            setDirection( chartOptions.getSortDirection() );
        }
    }

    /**
     * Takes the options of a chart's group: those of the group they are built from, with the
     * chart's sort.
     */
    void attachChartGroupOptions( ChartGroupOptions chartOptions )
    {
        // copyFrom(ValueRangeField) asserts this object is not in mast copy; the chart's sort
        // direction then overrides the copied one.
        copyFrom( (ValueRangeField)chartOptions );
        setOptions( chartOptions );
    }

    void setValueRange( ValueRangeField valueRange )
    {
        // Copies every option of the given field through copyFrom(ValueRangeField), under the same
        // mast-copy precondition.
        copyFrom( valueRange );
    }

    void setGroupPair( GroupAreaPair groupAreaPair )
    {
        setGroupAreaPair( groupAreaPair );
    }
}
