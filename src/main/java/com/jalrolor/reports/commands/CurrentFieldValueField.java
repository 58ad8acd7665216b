package com.jalrolor.reports.commands;

// The current field value item has no fields of its own beyond the common ones (readBody reads their record).
public class CurrentFieldValueField extends BodilessHighlightingItem
{
    public CurrentFieldValueField()
    {
    }

    CurrentFieldValueField(CurrentFieldValueField original)
    {
        super(original);
    }

    @Override
    HighlightingItem2 copy()
    {
        return new CurrentFieldValueField(this);
    }

    @Override
    public ItemKind getKind()
    {
        return ItemKind.PLAIN_INSTANCE;
    }
}
