/*
 * A named property of a member, holding its value field.
 */
package com.sap.sl.member;

import com.sap.sl.common.Field;

public interface MemberProperty
{
    Field getField();
    String getName();
}
