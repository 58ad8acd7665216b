package com.jalrolor.reports.commands;

public class CrossTabIterator
{
    private CrossTabGrid3 crossTabGrid3;
    private CrossTabElement crossTabElement;
    private ContainerSection containerSection;

    public CrossTabIterator(CrossTabGrid3 crossTabGrid3, CrossTabElement crossTabElement, ContainerSection containerSection)
    {
        this.crossTabGrid3 = crossTabGrid3;
        this.crossTabElement = crossTabElement;
        this.containerSection = containerSection;
    }
}
