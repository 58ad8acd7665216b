package com.sap.sl.workspace;

public interface Workspace
{
}
