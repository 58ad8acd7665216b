package com.priterio.reportformulacomponent;

/**
 * Marks the formula functions that read a value grid; the formula compiler tells them apart by
 * this type alone.
 */
public interface IValueGridFunction
{
}
