package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.MemberSelection;

public class MemberSelectionFactory
{
    public static MemberSelection createMemberSelection(String name) { return null; }
}
