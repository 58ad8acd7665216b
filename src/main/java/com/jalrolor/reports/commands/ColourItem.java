package com.jalrolor.reports.commands;

// The colour item has no fields of its own beyond the common ones (readBody reads their record).
public class ColourItem extends BodilessHighlightingItem
{
    public ColourItem()
    {
    }

    ColourItem(ColourItem original)
    {
        super(original);
    }

    @Override
    HighlightingItem2 copy()
    {
        return new ColourItem(this);
    }

    @Override
    public ItemKind getKind()
    {
        return ItemKind.COLOUR_INSTANCE;
    }
}
