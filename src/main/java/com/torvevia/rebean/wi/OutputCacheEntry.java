package com.torvevia.rebean.wi;

/**
 * Pairs an output format with optional preferred formatting locales.
 */
public class OutputCacheEntry
{
    /**
     * Constructs an OutputCacheEntry without formatting locales.
     * @param outputFormat the format of the output.
     */
    public OutputCacheEntry(final OutputFormatType outputFormat)
    {
        this.outputFormat = outputFormat;
        this.formattingLocales = null;
    }

    /**
     * Constructs an OutputCacheEntry.
     * @param outputFormat the format of the output.
     * @param formattingLocales the preferred locales of the output.
     */
    public OutputCacheEntry(final OutputFormatType outputFormat, final String[] formattingLocales)
    {
        this.outputFormat = outputFormat;
        // The array is stored as given, not copied, and getFormattingLocales returns that same
        // array, so later changes by either side show through.
        this.formattingLocales = formattingLocales;
    }

    /** The format of the output. */
    public OutputFormatType getOutputFormat()
    {
        return outputFormat;
    }

    /**
     * The preferred locales of the output, or null if none were given.
     */
    public String[] getFormattingLocales()
    {
        return formattingLocales;
    }

    private final OutputFormatType outputFormat;
    private final String [] formattingLocales;
}
