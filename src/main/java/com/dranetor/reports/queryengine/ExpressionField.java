package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.torvevia.reports.datamodel.IDFMSQLExpressionField;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFTable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An SQL expression field of a data foundation: its name, its SQL text, the type and size of
 * its value, and whether it was loaded from a saved report.
 */
public class ExpressionField implements IDFMSQLExpressionField
{
    private DataFoundation dataFoundation;

    private String text;

    private String name;

    private ValueType valueType;

    private int fieldSize;

    private boolean loaded;

    public ExpressionField()
    {
    }

    public ExpressionField(DataFoundation dataFoundation, Session session, String text, String name, ValueType valueType, int fieldSize, boolean loaded)
    {
        this.dataFoundation = dataFoundation;
        this.text = text;
        this.name = name;
        this.valueType = valueType;
        this.fieldSize = fieldSize;
        this.loaded = loaded;
    }

    public String getName()
    {
        return this.name;
    }

    public String getText()
    {
        return this.text;
    }

    public ValueType getFullValueType()
    {
        return this.valueType;
    }

    public int getFieldSize()
    {
        return this.fieldSize;
    }

    /** The name as formulas write it: %name. */
    public String getFullName()
    {
        return "%" + this.name;
    }

    public boolean isLoaded()
    {
        return this.loaded;
    }

    /**
     * The tables of the data foundation that the text names: a table counts when its alias,
     * quoted or not, stands before a dot, as in "Orders"."Amount" or Orders.Amount.
     */
    public List<IDFTable> getTables()
    {
        List<IDFTable> tables = new ArrayList<IDFTable>();
        if (this.dataFoundation == null || this.text == null)
        {
            return tables;
        }
        String lowerText = this.text.toLowerCase(Locale.ENGLISH);
        for (IDFMTable table : this.dataFoundation.getTables())
        {
            String alias = table.getAlias().toLowerCase(Locale.ENGLISH);
            if (lowerText.contains("\"" + alias + "\".") || namesAlias(lowerText, alias))
            {
                tables.add(table);
            }
        }
        return tables;
    }

    /** Whether the text holds alias followed by a dot, not preceded by a name character. */
    private static boolean namesAlias(String text, String alias)
    {
        String target = alias + ".";
        int index = text.indexOf(target);
        while (index >= 0)
        {
            if (index == 0 || (!Character.isLetterOrDigit(text.charAt(index - 1)) && text.charAt(index - 1) != '_'))
            {
                return true;
            }
            index = text.indexOf(target, index + 1);
        }
        return false;
    }
}
