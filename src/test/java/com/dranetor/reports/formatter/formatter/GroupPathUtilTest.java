/*
 * An in-memory group tree of Group nodes, each linked to its parent and its children, is wrapped
 * by tree() as the IFetchContextNode that GroupPathUtil walks. buildXGroupPath parses a
 * backslash-separated name path, resolveGroupPath walks those names down the tree to child
 * indices, and generateXGroupPath turns indices back into names. The test builds root, Canada and
 * USA, and WA and CA under USA.
 */
package com.dranetor.reports.formatter.formatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.dataengine.IFetchContextNode;
import com.dranetor.reports.dataengine.IReportContextNode;
import com.dranetor.reports.dataengine.IReportViewInfo;
import com.torvevia.reports.dpom.IHierarchyInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A viewer's group path given by group names (\USA\CA) is resolved against the report's group
 * tree to group indices, and a group path gives back its names; a stale last name resolves to its
 * parent group, an unknown first name to the root.
 */
class GroupPathUtilTest
{
    /** A group of the report's group tree: its name and its subgroups. */
    private static final class Group implements IReportContextNode
    {
        private final String name;
        private final Group parent;
        private final List<Group> children = new ArrayList<Group>();

        /**
         * Registering with the parent here makes child indices follow creation order: Canada is 0
         * and USA is 1 under the root, WA is 0 and CA is 1 under USA.
         */
        Group(String name, Group parent)
        {
            this.name = name;
            this.parent = parent;
            if (parent != null)
            {
                parent.children.add(this);
            }
        }

        public int getFirstPrintTimeRecordN() { return 0; }
        public int getNRecords() { return 0; }
        public GroupPath fetchGroupPath() { return null; }
        public IHierarchyInfo getHierarchyInfo() { return null; }
        public IReportContextNode getNthChildNode(int n) { return this.children.get(n); }
        /**
         * The root is made with a null name, so its node name is null too.
         */
        public StringValue fetchNodeName() { return this.name == null ? null : StringValue.fromString(this.name); }
        public IReportContextNode getParentNode() { return this.parent; }
        public int getNChildren() { return this.children.size(); }
    }

    private static IFetchContextNode tree(final Group root)
    {
        return new IFetchContextNode()
        {
            // Each level index selects a child, starting at the root; a path with no indexes
            // returns the root, and an index past the children makes ArrayList.get throw
            // IndexOutOfBoundsException.
            public IReportContextNode fetchContextNode(GroupPath groupPath)
            {
                Group node = root;
                for (int index : groupPath.getLevelIndexes())
                {
                    node = node.children.get(index);
                }
                return node;
            }

            public IReportViewInfo getViewInfo() { return null; }
        };
    }

    @Test
    void groupNamesResolveToTheGroupsOfTheTree()
    {
        Group root = new Group(null, null);
        new Group("Canada", root);
        Group usa = new Group("USA", root);
        new Group("WA", usa);
        new Group("CA", usa);
        IFetchContextNode groups = tree(root);

        // The doubled backslash between USA and CA yields no empty name, so the path holds two
        // names; USA is child 1 of the root and CA child 1 of USA, giving GroupPath(1, 1).
        IXGroupPath names = GroupPathUtil.buildXGroupPath("\\USA\\\\CA");
        assertEquals(Arrays.asList("USA", "CA"), names.getGroupNames());
        assertEquals(new GroupPath(1, 1), GroupPathUtil.resolveGroupPath(names, groups));
        assertEquals(names, GroupPathUtil.generateXGroupPath(new GroupPath(1, 1), groups));

        // OR is not a child of USA, so resolution keeps the last group found, USA at index 1;
        // Mexico is unknown at the first level, so the root path comes back although CA exists
        // under USA.
        assertEquals(new GroupPath(new int[] {1}), GroupPathUtil.resolveGroupPath(GroupPathUtil.buildXGroupPath("\\USA\\OR"), groups));
        assertEquals(GroupPath.ROOT_GROUP_PATH, GroupPathUtil.resolveGroupPath(GroupPathUtil.buildXGroupPath("\\Mexico\\CA"), groups));
        // A lone backslash holds no names and gives null, as does the root path, which has no
        // names to generate.
        assertNull(GroupPathUtil.buildXGroupPath("\\"));
        assertNull(GroupPathUtil.generateXGroupPath(GroupPath.ROOT_GROUP_PATH, groups));
    }
}
