package com.jalrolor.reports.commands;

// The formula item has no fields of its own beyond the common ones (readBody reads their record).
public class NumericItem extends BodilessHighlightingItem
{
    public NumericItem()
    {
    }

    NumericItem(NumericItem original)
    {
        super(original);
    }

    @Override
    HighlightingItem2 copy()
    {
        return new NumericItem(this);
    }

    @Override
    public ItemKind getKind()
    {
        return ItemKind.FORMULA_INSTANCE;
    }
}
