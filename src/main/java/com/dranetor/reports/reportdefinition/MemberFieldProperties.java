/*
 * Format properties for a member field, adding a display type that is held in a plain field rather
 * than in the keyed property store of FormatProperties. An instance can be copied, resolved
 * against a row, and saved to or read from a record whose only value is the display type's enum
 * code.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.priterio.sdk.enums.MemberDisplayType;
import com.torvevia.reports.datainterface.dataset.IRow;
import java.util.Set;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;

public class MemberFieldProperties extends FormatProperties<MemberFieldPropertiesEnum>
{
    MemberDisplayType displayType;

    /**
     * Copies the keyed properties through copyFormatProperties, then the display type by hand,
     * since it lives outside that store.
     */
    MemberFieldProperties(MemberFieldProperties memberFieldProperties)
    {
        this();
        copyFormatProperties(memberFieldProperties);
        this.displayType = memberFieldProperties.displayType;
    }

    public MemberFieldProperties getCurrentMemberFieldProperties(IRow row) throws FieldFetchException
    {
        return (MemberFieldProperties)getCurrentFormatProperties(row);
    }

    public void setDisplayType(MemberDisplayType memberDisplayType)
    {
        this.displayType = memberDisplayType;
    }

    MemberFieldProperties()
    {
        super(MemberFieldPropertiesEnum.class);
    }

    void load(RecordReader reader, ReportDefinition definition) throws ArchiveException
    {
        // The record holds only the display type's enum code, followed by one nested block; unlike
        // the numeric record, there is no formula list.
        reader.readRecordHeader(409, 3072, 8001);
        setDisplayType(MemberDisplayType.fromInt(reader.loadEnum()));
        reader.readNestedBlock();
    }

    void store(ReportArchive archive, ReportDefinition definition) throws SaveLoadException, ArchiveException
    {
        archive.writeRecordHeader(409, 3072, 0);
        // codeOf turns the display type into the integer written here, and load turns it back with
        // MemberDisplayType.fromInt.
        archive.storeEnum(codeOf(this.displayType, MemberDisplayType::fromInt));
        archive.writeNestedBlock();
    }

    /**
     * Returns an empty instance whatever initDefaults says; its display type stays null.
     */
    MemberFieldProperties newFormatProperties(boolean initDefaults)
    {
        return new MemberFieldProperties();
    }
}
