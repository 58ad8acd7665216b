/*
 * Parses the query once in the constructor, then applies it to tables through run. Tokens are
 * consumed by accept, expect and next, which share m_pos; the WHERE part descends through or, and,
 * not and comparison, so NOT binds tighter than AND and AND tighter than OR, each step building a
 * Condition lambda. run keeps the matches and sorts once per ORDER BY key from last to first, so
 * the stable List.sort lets the first key decide. It then cuts a 1-based inclusive TOP or PAGE
 * range, a negative page counting from the end, while COUNT returns all matches uncut. Syntax
 * errors found while parsing throw IllegalArgumentException.
 */
package com.dranetor.cms;

import com.dranetor.celib.properties.PropertyBag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * A query of the CMS stand-in's InfoStore: [hints] SELECT [TOP n[-m] | PAGE p,s] properties or
 * COUNT(property) FROM table [WHERE condition] [ORDER BY property [ASC|DESC], ...]. A condition
 * compares properties (=, !=, <>, <, <=, >, >=, [NOT] LIKE, [NOT] IN (...), IS [NOT] NULL) and
 * combines comparisons with AND, OR, NOT and parentheses. Keywords, tables and property names are
 * read in any case.
 */
final class InfoQuery
{
    private final List<String> m_tokens = new ArrayList<String>();
    private int m_pos;

    List<String> m_select = new ArrayList<String>();
    boolean m_count;
    String m_table;
    private int m_first = 1;
    private int m_last = Integer.MAX_VALUE;
    private int m_page;
    private int m_pageSize;
    private Condition m_where;
    private final List<String> m_orderBy = new ArrayList<String>();
    private final List<Boolean> m_descending = new ArrayList<Boolean>();

    interface Condition
    {
        boolean matches(PropertyBag obj);
    }

    InfoQuery(String text)
    {
        tokenize(text);
        expect("SELECT");
        if (accept("TOP"))
        {
            m_first = 1;
            m_last = number();
            if (accept("-"))
            {
                m_first = m_last;
                m_last = number();
            }
        }
        else if (accept("PAGE"))
        {
            boolean fromEnd = accept("-");
            m_page = fromEnd ? -number() : number();
            expect(",");
            m_pageSize = number();
        }
        if (accept("COUNT"))
        {
            m_count = true;
            expect("(");
            m_select.add(name());
            expect(")");
        }
        else
        {
            do
                m_select.add(accept("*") ? "*" : name());
            while (accept(","));
        }
        expect("FROM");
        m_table = name();
        if (accept("WHERE"))
            m_where = or();
        if (accept("ORDER"))
        {
            expect("BY");
            do
            {
                m_orderBy.add(name());
                boolean descending = accept("DESC");
                if (!descending)
                    accept("ASC");
                m_descending.add(Boolean.valueOf(descending));
            }
            while (accept(","));
        }
        if (m_pos < m_tokens.size())
            throw new IllegalArgumentException("unexpected " + m_tokens.get(m_pos));
    }

    /**
     * The objects of the table that the query selects, in its order and range.
     */
    List<PropertyBag> run(Collection<PropertyBag> table)
    {
        List<PropertyBag> result = new ArrayList<PropertyBag>();
        for (PropertyBag obj : table)
        {
            if (m_where == null || m_where.matches(obj))
                result.add(obj);
        }
        for (int i = m_orderBy.size() - 1; i >= 0; i--)
        {
            final String key = m_orderBy.get(i);
            Comparator<PropertyBag> order = new Comparator<PropertyBag>()
            {
                public int compare(PropertyBag a, PropertyBag b)
                {
                    return compareValues(a.get(key), b.get(key));
                }
            };
            result.sort(m_descending.get(i).booleanValue() ? order.reversed() : order);
        }
        if (m_count)
            return result;
        int first = m_first;
        int last = m_last;
        if (m_page > 0)
        {
            first = (m_page - 1) * m_pageSize + 1;
            last = m_page * m_pageSize;
        }
        else if (m_page < 0)
        {
            last = result.size() + (m_page + 1) * m_pageSize;
            first = last - m_pageSize + 1;
        }
        first = Math.max(first, 1);
        last = Math.min(last, result.size());
        return first > last ? new ArrayList<PropertyBag>() : new ArrayList<PropertyBag>(result.subList(first - 1, last));
    }

    static int compareValues(Object a, Object b)
    {
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Boolean || b instanceof Boolean)
            return Boolean.compare(truth(a), truth(b));
        return a.toString().compareToIgnoreCase(b.toString());
    }

    private static boolean truth(Object value)
    {
        return value instanceof Boolean ? ((Boolean) value).booleanValue()
            : value instanceof Number ? ((Number) value).intValue() != 0 : "true".equalsIgnoreCase(value.toString());
    }

    private Condition or()
    {
        Condition left = and();
        while (accept("OR"))
        {
            final Condition a = left;
            final Condition b = and();
            left = obj -> a.matches(obj) || b.matches(obj);
        }
        return left;
    }

    private Condition and()
    {
        Condition left = not();
        while (accept("AND"))
        {
            final Condition a = left;
            final Condition b = not();
            left = obj -> a.matches(obj) && b.matches(obj);
        }
        return left;
    }

    private Condition not()
    {
        if (accept("NOT"))
        {
            final Condition c = not();
            return obj -> !c.matches(obj);
        }
        if (accept("("))
        {
            Condition c = or();
            expect(")");
            return c;
        }
        return comparison();
    }

    private Condition comparison()
    {
        final String key = name();
        if (accept("IS"))
        {
            final boolean negated = accept("NOT");
            expect("NULL");
            return obj -> (obj.get(key) == null) != negated;
        }
        final boolean negated = accept("NOT");
        if (accept("LIKE"))
        {
            final Pattern pattern = like(value().toString());
            return obj -> obj.get(key) != null && pattern.matcher(obj.get(key).toString()).matches() != negated;
        }
        if (accept("IN"))
        {
            expect("(");
            final List<Object> values = new ArrayList<Object>();
            do
                values.add(value());
            while (accept(","));
            expect(")");
            return obj -> {
                Object v = obj.get(key);
                if (v == null)
                    return false;
                for (Object value : values)
                {
                    if (compareValues(v, value) == 0)
                        return !negated;
                }
                return negated;
            };
        }
        if (negated)
            throw new IllegalArgumentException("NOT must come before LIKE or IN");
        final String op = next();
        final Object value = value();
        return obj -> {
            Object v = obj.get(key);
            if (v == null)
                return false;
            int c = compareValues(v, value);
            switch (op)
            {
            case "=": return c == 0;
            case "!=": case "<>": return c != 0;
            case "<": return c < 0;
            case "<=": return c <= 0;
            case ">": return c > 0;
            case ">=": return c >= 0;
            default: throw new IllegalArgumentException("no operator " + op);
            }
        };
    }

    private static Pattern like(String pattern)
    {
        StringBuilder regex = new StringBuilder();
        for (char ch : pattern.toCharArray())
        {
            if (ch == '%')
                regex.append(".*");
            else if (ch == '_')
                regex.append('.');
            else
                regex.append(Pattern.quote(String.valueOf(ch)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    private Object value()
    {
        String token = next();
        if (token.startsWith("'"))
            return token.substring(1);
        if (token.equalsIgnoreCase("TRUE") || token.equalsIgnoreCase("FALSE"))
            return Boolean.valueOf(token);
        if (token.equals("-"))
            return Integer.valueOf(-number());
        try
        {
            return token.indexOf('.') >= 0 ? (Object) Double.valueOf(token) : (Object) Integer.valueOf(token);
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException("not a value: " + token);
        }
    }

    private String name()
    {
        String token = next();
        if (!Character.isLetter(token.charAt(0)))
            throw new IllegalArgumentException("not a name: " + token);
        return token.toUpperCase(Locale.ENGLISH);
    }

    private int number()
    {
        try
        {
            return Integer.parseInt(next());
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException("not a number: " + m_tokens.get(m_pos - 1));
        }
    }

    private String next()
    {
        if (m_pos >= m_tokens.size())
            throw new IllegalArgumentException("the query ends too early");
        return m_tokens.get(m_pos++);
    }

    private boolean accept(String word)
    {
        if (m_pos < m_tokens.size() && m_tokens.get(m_pos).equalsIgnoreCase(word) && !m_tokens.get(m_pos).startsWith("'"))
        {
            m_pos++;
            return true;
        }
        return false;
    }

    private void expect(String word)
    {
        if (!accept(word))
            throw new IllegalArgumentException(word + " expected");
    }

    /**
     * Words, numbers, operators and quoted strings (kept with their opening quote); hints in
     * brackets before SELECT are left out.
     */
    private void tokenize(String text)
    {
        int i = 0;
        int n = text.length();
        if (text.trim().startsWith("["))
            i = text.indexOf(']') + 1;
        while (i < n)
        {
            char ch = text.charAt(i);
            if (Character.isWhitespace(ch))
            {
                i++;
            }
            else if (ch == '\'')
            {
                StringBuilder s = new StringBuilder("'");
                i++;
                while (i < n && !(text.charAt(i) == '\'' && (i + 1 >= n || text.charAt(i + 1) != '\'')))
                {
                    s.append(text.charAt(i));
                    i += text.charAt(i) == '\'' ? 2 : 1;
                }
                if (i >= n)
                    throw new IllegalArgumentException("a quoted string is not closed");
                i++;
                m_tokens.add(s.toString());
            }
            else if (Character.isLetterOrDigit(ch) || ch == '_' || ch == '.')
            {
                int start = i;
                while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_' || text.charAt(i) == '.'))
                    i++;
                m_tokens.add(text.substring(start, i));
            }
            else if ((ch == '<' || ch == '>' || ch == '!') && i + 1 < n && (text.charAt(i + 1) == '=' || text.charAt(i + 1) == '>'))
            {
                m_tokens.add(text.substring(i, i + 2));
                i += 2;
            }
            else
            {
                m_tokens.add(String.valueOf(ch));
                i++;
            }
        }
    }
}
