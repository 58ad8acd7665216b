/*
 * A hierarchy member: its key and caption fields, level identifier and index, parent, child flag
 * and named properties.
 */
package com.sap.sl.member;

import com.sap.sl.common.Field;
import java.util.List;

public interface Member
{
    Field getCaptionField();
    Field getKeyField();
    String getLevelIdentifier();
    int getLevelIndex();
    Member getParent();
    List<MemberProperty> getProperties();
    boolean isWithChildren();
    void setCaptionField(Field captionField);
    void setKeyField(Field keyField);
}
