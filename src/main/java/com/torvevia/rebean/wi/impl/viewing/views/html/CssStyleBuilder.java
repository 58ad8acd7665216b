package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * This class captures the css style chunks with a length limitation(max style
 * number). The large css will be split into small chunks.
 */
public final class CssStyleBuilder
{
    /**
     * the maximun style string number in one chunk
     */
    private int chunkMaxStyleNumber;
    /**
     * the counter of current style count number
     */
    private int currentStyleCount;
    /**
     * a tag indicates of starting a new style or not
     */
    private boolean startingStyle;

    /**
     * a list of string builder reference
     */
    private List<StringBuilder> stylesDictinaries;

    /**
     * constructor
     * 
     * @param maxStyleNumber
     *            set the given value to chunkMaxStyleNumber
     */
    public CssStyleBuilder(int maxStyleNumber)
    {
        // One empty chunk exists from the start, so append always has a builder to write to.
        chunkMaxStyleNumber = maxStyleNumber;
        this.currentStyleCount = 0;
        startingStyle = false;
        stylesDictinaries = new ArrayList<StringBuilder>();
        // initial a new style dictionary chunk
        StringBuilder sb = new StringBuilder(chunkMaxStyleNumber);
        stylesDictinaries.add(sb);
    }

    /**
     * set the max style number
     * 
     * @param maxStyleNumber
     *            the new max style number
     */
    public void setMaxStyleNumber(int maxStyleNumber)
    {
        chunkMaxStyleNumber = maxStyleNumber;
    }

    /**
     * return the max style number
     * 
     * @return the max style number
     */
    public int getMaxStyleNumber()
    {
        return chunkMaxStyleNumber;
    }

    /**
     * increase the style number and mark the start of a new style
     */
    public void incStyleNumber()
    {
        // Call this before the first piece of a new style. Only that first append may open a new
        // chunk.
        startingStyle = true;
        currentStyleCount++;
    }

    /**
     * check if new string builder should be added
     * the method should be called before any string segment is appended
     */
    private void extend()
    {
        // A split happens only on the first append after incStyleNumber, so one style is never
        // split across chunks. Example with max 2: the third style's first append opens a second
        // chunk and the count restarts at 1.
        if (currentStyleCount > chunkMaxStyleNumber && startingStyle)
        {
            StringBuilder sb = new StringBuilder(chunkMaxStyleNumber);
            stylesDictinaries.add(sb);
            currentStyleCount = 1;
        }
        startingStyle = false;
    }

    /**
     * append a string to list of style dictionary
     * 
     * @param str
     *            the string to be appended
     * 
     * @return the chunk builder that received the value
     */
    public StringBuilder append(String str)
    {
        // Chaining on the returned builder skips extend, so further pieces go straight into that
        // chunk.
        extend();
        return stylesDictinaries.get(stylesDictinaries.size() - 1).append(str);
    }

    /**
     * append a char to list of style dictionary
     * 
     * @param c
     *            the char to be appended
     * 
     * @return the chunk builder that received the value
     */
    public StringBuilder append(char c)
    {
        extend();
        return stylesDictinaries.get(stylesDictinaries.size() - 1).append(c);
    }

    /**
     * append an int to list of style dictionary
     * 
     * @param i
     *            the int to be appended
     * 
     * @return the chunk builder that received the value
     */
    public StringBuilder append(int i)
    {
        extend();
        return stylesDictinaries.get(stylesDictinaries.size() - 1).append(i);
    }

    /**
     * append a string builder string to list of style dictionary
     * 
     * @param builder
     *            the string builder string to be appended
     * 
     * @return the chunk builder that received the value
     */
    public StringBuilder append(StringBuilder builder)
    {
        extend();
        return stylesDictinaries.get(stylesDictinaries.size() - 1).append(builder);
    }

    /**
     * write each style chunk inside a style element
     * 
     * @param writer
     *            the writer to write through
     */
    public void toWriter(HtmlWriter writer)
    {
        // Each chunk becomes its own style element, in the order the chunks were opened.
        for(int i = 0; i < stylesDictinaries.size(); i++)
        {
           writer.startElement("style");
           writer.writeRaw(stylesDictinaries.get(i).toString());
           writer.endElement("style");
        }
    }

}
