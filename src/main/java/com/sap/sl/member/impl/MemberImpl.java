/*
 * Holds one member's key and caption fields, its level, its parent and whether it has children, as
 * plain mutable state set through setters. The setters for level, parent and child flag exist only
 * on this implementation.
 */
package com.sap.sl.member.impl;

import com.sap.sl.common.Field;
import com.sap.sl.member.Member;
import com.sap.sl.member.MemberProperty;
import java.util.ArrayList;
import java.util.List;

/**
 * A member of a hierarchy or list of values: its key and caption, and its place in the hierarchy.
 */
public class MemberImpl implements Member
{
    private Field captionField;
    private Field keyField;
    private String levelIdentifier;
    /**
     * Starts at 0 and is stored without a check.
     */
    private int levelIndex;
    /**
     * Null until setParent is called, so following getParent upward ends at the first member whose
     * parent was never set.
     */
    private Member parent;
    private boolean withChildren;
    /**
     * Created once and final; getProperties returns this live list, so callers add and remove
     * properties on it directly.
     */
    private final List<MemberProperty> properties = new ArrayList<MemberProperty>();

    public Field getCaptionField()
    {
        return captionField;
    }

    public void setCaptionField(Field captionField)
    {
        this.captionField = captionField;
    }

    public Field getKeyField()
    {
        return keyField;
    }

    public void setKeyField(Field keyField)
    {
        this.keyField = keyField;
    }

    public String getLevelIdentifier()
    {
        return levelIdentifier;
    }

    public void setLevelIdentifier(String levelIdentifier)
    {
        this.levelIdentifier = levelIdentifier;
    }

    public int getLevelIndex()
    {
        return levelIndex;
    }

    public void setLevelIndex(int levelIndex)
    {
        this.levelIndex = levelIndex;
    }

    public Member getParent()
    {
        return parent;
    }

    public void setParent(Member parent)
    {
        this.parent = parent;
    }

    public List<MemberProperty> getProperties()
    {
        return properties;
    }

    public boolean isWithChildren()
    {
        return withChildren;
    }

    public void setWithChildren(boolean withChildren)
    {
        this.withChildren = withChildren;
    }
}
