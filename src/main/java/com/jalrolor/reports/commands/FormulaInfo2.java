package com.jalrolor.reports.commands;

public class FormulaInfo2
{
    public boolean text;
    public Object syntax;
    public Object mode;
    public String name;
    public Object kind;
    public Object extra;

    private Object object;
    private Object object2;
    private Object object3;
    private Object object4;

    public FormulaInfo2(Object object)
    {
        this.object = object;
    }

    public FormulaInfo2(Object object, Object object2, Object object3)
    {
        this.object = object;
        this.object2 = object2;
        this.object3 = object3;
    }

    public FormulaInfo2(Object object, Object object2, Object object3, Object object4)
    {
        this.object = object;
        this.object2 = object2;
        this.object3 = object3;
        this.object4 = object4;
    }
}
