package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

/**
 * What identifies a report part: the group path it covers, with the row range found for it
 * cached once looked up.
 */
public class NestedPartData {
    private GroupPath pathKey = GroupPath.ROOT_GROUP_PATH;
    private SectionRange cachedSection;

    protected NestedPartData() {
    }

    public GroupPath getPathKey() {
        return this.pathKey;
    }

    protected void setPathKey(GroupPath pathKey) {
        this.pathKey = pathKey;
    }

    public Object getCachedSection() {
        return this.cachedSection;
    }

    public void setCachedSection(SectionRange cachedSection) {
        this.cachedSection = cachedSection;
    }

    /**
     * The group path: its depth, then the index at each level.
     */
    public void writeTo(BinaryWriter writer, Object layoutKey) {
        final int[] indexes = this.pathKey.getLevelIndexes();
        writer.writeInt(indexes.length);
        for (int i = 0; i < indexes.length; ++i) {
            writer.writeInt(indexes[i]);
        }
    }

    public static NestedPartData read(BinaryReader reader, ReportDocument2 document) {
        final int[] indexes = new int[reader.readInt()];
        for (int i = 0; i < indexes.length; ++i) {
            indexes[i] = reader.readInt();
        }
        final SourceKey key = new SourceKey();
        key.setPathKey(new GroupPath(indexes));
        return key;
    }
}
