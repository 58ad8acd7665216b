package com.torvevia.rebean.wi.impl.viewing.views.html;

/**
 *  Class to represent css class and inline style selectors
 *  The following class will return selector or inline style string
 *  in a fixed order.
 */
public final class CssSelector
{
    /**
     * ExtraStyleSelector does not represent a real style
     *  but an extra style restriction for the style selection algorithm.
     */
    public static class ExtraStyleSelector
    {
        /**
         * Each flag is its own bit, so flags can be OR'ed together. A new flag needs an unused bit
         * and a branch in both methods below.
         */
        public final static int NONE = 0x00;

        /**
         * dt: add "TABLE-LAYOUT: fixed;"
         */
        public final static int DT = 0x01;

        /**
         * bc: add "BORDER-COLLAPSE: collapse;"
         */
        public final static int BC = 0x02;

        /**
          * ap: add "position: absolute; "
          */
        public final static int AP = 0x04;

        /**
         * rp: add "position: relative; "
         */
        public final static int RP = 0x08;

        /**
         *  nwt : add "white-space: nowrap; "
         */
        public final static int NWT = 0x10;

        /**
         * npd : add "padding: 0px;"
         */
        public final static int NPD = 0x20;

        /**
         * dib : display: inline-block;
         */
        public final static int DIB = 0x40;

        /**
         * vai : vertical-align: inherit;
         */
        public final static int VAI = 0x80;

        /**
         * tal : TEXT-ALIGN: left;
         */
        public final static int TAL = 0x100;

        /**
         * OVH: overflow: hidden;
         */
        public final static int OVH = 0x200;

        /**
         * db: display: block;
         */
        public final static int DB = 0x400;

    }

    /**
     * Get the css class selector string which will be added to the
     * &lt;table&gt; or &lt;td&gt; element.
     * 
     * @param classSelector
     *            the class style selector bits
     *            The mapping between the byte bits and selector is defined as
     *            following: [0x01->dt ][0x02->bc ][0x04->ap ] [0x08->rp
     *            ][0x10->nwt ][0x20->npd ] [0x40->dib ]
     */
    public static String GetClassSelector(int classSelector)
    {
        // Class names come out in a fixed order regardless of bit order: ap dt bc nwt dib npd rp
        // tal ovh vai db. Example: NPD|OVH (0x220) gives "npd ovh " with a trailing space, and
        // VAI|OVH gives "ovh vai ".
        StringBuilder cssClassString = new StringBuilder();

        if (ExtraStyleSelector.AP == (classSelector & ExtraStyleSelector.AP))
        {
            cssClassString.append("ap ");
        }

        if (ExtraStyleSelector.DT == (classSelector & ExtraStyleSelector.DT))
        {
            cssClassString.append("dt ");
        }

        if (ExtraStyleSelector.BC == (classSelector & ExtraStyleSelector.BC))
        {
            cssClassString.append("bc ");
        }

        if (ExtraStyleSelector.NWT == (classSelector & ExtraStyleSelector.NWT))
        {
            cssClassString.append("nwt ");
        }

        if (ExtraStyleSelector.DIB == (classSelector & ExtraStyleSelector.DIB))
        {
            cssClassString.append("dib ");
        }

        if (ExtraStyleSelector.NPD == (classSelector & ExtraStyleSelector.NPD))
        {
            cssClassString.append("npd ");
        }

        if (ExtraStyleSelector.RP == (classSelector & ExtraStyleSelector.RP))
        {
            cssClassString.append("rp ");
        }
        
        if (ExtraStyleSelector.TAL == (classSelector & ExtraStyleSelector.TAL))
        {
            cssClassString.append("tal ");
        }

        if (ExtraStyleSelector.OVH == (classSelector & ExtraStyleSelector.OVH))
        {
            cssClassString.append("ovh ");
        }

        if (ExtraStyleSelector.VAI == (classSelector & ExtraStyleSelector.VAI))
        {
            cssClassString.append("vai ");
        }

        if (ExtraStyleSelector.DB == (classSelector & ExtraStyleSelector.DB))
        {
            cssClassString.append("db");
        }

        return cssClassString.toString();
    }


    /**
     * Return the css inline style string for the input style bits
     * 
     * @param cssFlag
     *            the css byte bits which indicate what style(css class) was
     *            tested to match the request style
     *            The mapping between the byte bits and selector is defined as
     *            following: [0x01->dt ][0x02->bc ][0x04->ap ] [0x08->rp
     *            ][0x10->nwt ][0x20->npd ] [0x40->dib ]
     */
    public static String GetInlineStyleSelector(int cssFlag)
    {
        // Declarations come out in their own fixed order, each ending in a semicolon, so the
        // result can be appended to another style string. Example: NPD|OVH gives
        // padding:0px;overflow:hidden;, and NONE gives an empty string.
        StringBuilder cssStyleString = new StringBuilder();

        if (ExtraStyleSelector.AP == (cssFlag & ExtraStyleSelector.AP))
        {
            cssStyleString.append("position:absolute;");
        }

        if (ExtraStyleSelector.BC == (cssFlag & ExtraStyleSelector.BC))
        {
            cssStyleString.append("border-collapse:collapse;");
        }

        if (ExtraStyleSelector.DIB == (cssFlag & ExtraStyleSelector.DIB))
        {
            cssStyleString.append("display:inline-block;");
        }

        if (ExtraStyleSelector.DT == (cssFlag & ExtraStyleSelector.DT))
        {
            cssStyleString.append("table-layout:fixed;");
        }

        if (ExtraStyleSelector.NPD == (cssFlag & ExtraStyleSelector.NPD))
        {
            cssStyleString.append("padding:0px;");
        }

        if (ExtraStyleSelector.NWT == (cssFlag & ExtraStyleSelector.NWT))
        {
            cssStyleString.append("white-space:nowrap;");
        }

        if (ExtraStyleSelector.RP == (cssFlag & ExtraStyleSelector.RP))
        {
            cssStyleString.append("position:relative;");
        }

        if (ExtraStyleSelector.TAL == (cssFlag & ExtraStyleSelector.TAL))
        {
            cssStyleString.append("text-align:left;");
        }

        if (ExtraStyleSelector.VAI == (cssFlag & ExtraStyleSelector.VAI))
        {
            cssStyleString.append("vertical-align:inherit;");
        }

        if (ExtraStyleSelector.OVH == (cssFlag & ExtraStyleSelector.OVH))
        {
            cssStyleString.append("overflow:hidden;");
        }

        if (ExtraStyleSelector.DB == (cssFlag & ExtraStyleSelector.DB))
        {
            cssStyleString.append("display:block;");
        }
        

        return cssStyleString.toString();
    }
}
