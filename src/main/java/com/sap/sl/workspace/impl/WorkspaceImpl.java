package com.sap.sl.workspace.impl;

public class WorkspaceImpl
{
}
