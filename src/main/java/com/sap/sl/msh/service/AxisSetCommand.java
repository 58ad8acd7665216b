package com.sap.sl.msh.service;

public interface AxisSetCommand
{
}
