package com.sap.tracelog;

public class Context
{
    public static class AsyncStepSpec
    {
    }
    public static class StepName
    {
    }
}
