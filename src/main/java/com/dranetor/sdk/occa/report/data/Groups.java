package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.definition.CrossTabDefinition;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class Groups extends ClonableList<IGroup>
{
}
