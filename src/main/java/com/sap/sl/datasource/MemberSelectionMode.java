/*
 * The member selection modes, ANY and LEAF, with no stored codes.
 */
package com.sap.sl.datasource;

public enum MemberSelectionMode
{
    ANY, LEAF;
}
