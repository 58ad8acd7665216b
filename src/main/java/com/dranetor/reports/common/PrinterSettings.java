/*
 * Holds a set of print options as plain int fields, with the dmFields bitmask recording which of
 * them are present, and converts them to and from an archive block, a key/value map, a
 * java.awt.print PageFormat and a javax.print attribute set. PaperDimension stores a page size in
 * twips and converts it to points, millimetres, tenth-millimetres and inches. PaperSize keeps the
 * caller-given paper code, dimension and form name, and derives the effective code, dimension and
 * form name from them in a fixed priority. setPaperSize, setCustomerPaperSize and setPageFormat
 * each rebuild PaperSize and then call calculateDMPaperSizeBits, so the paper bits follow what was
 * derived. store and load walk the flagged fields in the same fixed order.
 */
package com.dranetor.reports.common;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.archive.ArchiveException;
import com.priterio.sdk.enums.PageOrientationType;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.util.HashMap;
import java.util.Map;

import javax.print.attribute.PrintRequestAttributeSet;

public final class PrinterSettings
{
    /**
     * Page size held in final fields as a TwipSize, with width in cx and length in cy; every
     * factory converts its own units to twips first and marks the result valid.
     */
    public static class PaperDimension
    {
        private final boolean isValid;
        private final TwipSize size;

        private PaperDimension(TwipSize iSize, boolean iIsValid)
        {
            this.size = iSize;
            this.isValid = iIsValid;
        }

        public static PaperDimension createUsingTwips(int iWidthInTwips,
                                                      int iLengthInTwips)
        {
            TwipSize s = new TwipSize(iWidthInTwips, iLengthInTwips);
            return new PaperDimension(s, true);
        }

        public static PaperDimension createUsingPoints(double iWidthInPoints,
                                                       double iLengthInPoints)
        {
            TwipSize s = new TwipSize(Twip.PointsToTwips(iWidthInPoints),
                                      Twip.PointsToTwips(iLengthInPoints));
            return new PaperDimension(s, true);
        }

        public static PaperDimension createUsingMm(int iWidth, int iLength)
        {
            // Multiplying by 10 turns millimetres into tenth-millimetres, so 210 mm becomes 2100
            // and then follows the inch path below.
            return createUsingTenthMm(10 * iWidth, 10 * iLength);
        }

        public static PaperDimension createUsingTenthMm(int iWidth, int iLength)
        {
            // An inch is 254 tenth-millimetres, so 2100 / 254 ≈ 8.268 in, which
            // Twip.InchesToTwipsInt then turns into whole twips; the 1.0 factor forces
            // floating-point division.
            final double widthInInches = (1.0 * iWidth) / 254.0;
            final double lengthInInches = (1.0 * iLength) / 254.0;
            return createUsingInches(widthInInches, lengthInInches);
        }

        public static PaperDimension createUsingInches(double iWidthInInches,
                                                       double iLengthInInches)
        {
            TwipSize s = new TwipSize(Twip.InchesToTwipsInt(iWidthInInches),
                                      Twip.InchesToTwipsInt(iLengthInInches));
            return new PaperDimension(s, true);
        }

        @Override
        public boolean equals(Object o)
        {
            // Comparing getClass rather than using instanceof means an instance of a subclass
            // never equals a plain PaperDimension.
            if (o == null || getClass() != o.getClass())
            {
                return false;
            }

            PaperDimension that = (PaperDimension) o;

            if (this.isValid != that.isValid)
            {
                return false;
            }
            // Two invalid dimensions count as equal whatever sizes they hold; two valid ones are
            // equal only when their TwipSize values are equal.
            return !this.isValid || this.size.equals(that.size);
        }

        @Override
        public int hashCode()
        {
            int result = 17;
            result = 31 * result + (isValid ? 1 : 0);
            result = 31 * result + size.hashCode();
            return result;
        }

        public boolean getIsValid()
        {
            return isValid;
        }

        public int getWidthInTwips()
        {
            return size.cx;
        }

        public int getLengthInTwips()
        {
            return size.cy;
        }

        public double getWidthInPoints()
        {
            return Twip.TwipsToPoints(size.cx);
        }

        public double getLengthInPoints()
        {
            return Twip.TwipsToPoints(size.cy);
        }

        public double getWidthInMm()
        {
            // The formula treats 567 twips as 10 mm and runs in float precision before widening to
            // double; for example, 12240 twips gives about 215.87 mm.
            return (size.cx * 10.0f) / 567.0f;
        }

        public double getLengthInMm()
        {
            return (size.cy * 10.0f) / 567.0f;
        }

        public int getWidthInTenthMm()
        {
            double mm = getWidthInMm();
            // Adding 0.5 before the int cast rounds a positive size to the nearest
            // tenth-millimetre: 215.873 mm becomes 2158.73 + 0.5 = 2159.23, which truncates to
            // 2159.
            mm = mm * 10.0 + 0.5;
            return (int)mm;
        }

        public int getLengthInTenthMm()
        {
            double mm = getLengthInMm();
            mm = mm * 10.0 + 0.5;
            return (int)mm;
        }

        public double getWidthInInches()
        {
            return Twip.TwipsToInches(size.cx);
        }

        public double getLengthInInches()
        {
            return Twip.TwipsToInches(size.cy);
        }
    }

    /**
     * The given* fields hold the caller's input unchanged. The remaining three are derived from
     * them by calculateSettings, and only the derived ones take part in equals and hashCode.
     */
    static class PaperSize
    {
        private final boolean givenHasPaperSize;
        private final int givenPaperSize;
        private final boolean givenHasPaperDimension;
        private final PaperDimension givenPaperDimension;
        private final boolean givenHasFormName;
        private final String givenFormName;
        /**
         * Derived values read by PrinterSettings; they are assigned only by calculateSettings and
         * by the create overload that overrides the dimension.
         */
        private int paperSize;
        private PaperDimension paperDimension;
        private String formName;

        /**
         * Skips calculateSettings, so this instance's derived dimension stays null; the
         * PrinterSettings constructor replaces it straight away.
         */
        private PaperSize()
        {
            this.givenHasPaperSize = false;
            this.givenPaperSize = 0;
            this.givenHasPaperDimension = false;
            this.givenPaperDimension = null;
            this.givenHasFormName = false;
            this.givenFormName = "";
            this.paperSize = 0;
            this.paperDimension = null;
            this.formName = "";
        }

        private PaperSize(boolean iGivenHasPaperSize,
                          int iGivenPaperSize,
                          boolean iGivenHasPaperDimension,
                          PaperDimension iGivenPaperDimension,
                          boolean iGivenHasFormName,
                          String iGivenFormName)
        {
            this.givenHasPaperSize = iGivenHasPaperSize;
            this.givenPaperSize = iGivenPaperSize;
            this.givenHasPaperDimension = iGivenHasPaperDimension;
            this.givenPaperDimension = iGivenPaperDimension;
            this.givenHasFormName = iGivenHasFormName;
            this.givenFormName = iGivenFormName;
            calculateSettings();
        }

        public static PaperSize create(boolean iGivenHasPaperSize,
                                       int iGivenPaperSize,
                                       boolean iGivenHasPaperDimension,
                                       PaperDimension iGivenPaperDimension,
                                       boolean iGivenHasFormName,
                                       String iGivenFormName)
        {
            return new PaperSize(iGivenHasPaperSize, iGivenPaperSize,
                                 iGivenHasPaperDimension, iGivenPaperDimension,
                                 iGivenHasFormName, iGivenFormName);
        }

        /**
         * Recomputes everything from base's given values and then overwrites only the derived
         * dimension, so the code and form name still come from the rules. initializePaperInfo uses
         * this to keep a device-reported size.
         */
        public static PaperSize create(PaperSize base, PaperDimension iPaperDimension)
        {
            PaperSize p = new PaperSize(base.givenHasPaperSize, base.givenPaperSize, base.givenHasPaperDimension, base.givenPaperDimension, base.givenHasFormName, base.givenFormName);
            p.paperDimension = iPaperDimension;
            return p;
        }

        /**
         * Priority: an in-range given code with a table dimension wins outright. Next comes a
         * given dimension, then a recognised form name, then Letter. Every path returns with
         * paperDimension either set or taken from Letter's defined dimension.
         */
        private void calculateSettings()
        {
            // Resetting first means formName stays empty on every path except a matched form name.
            this.paperSize = 0;
            this.paperDimension = null;
            this.formName = "";

            boolean dmPaperSizeFound = false;

            // Codes 1 through 256 are accepted as given codes. If the table has a dimension for
            // the code, the given dimension and form name are ignored.
            if (this.givenHasPaperSize &&
                this.givenPaperSize <= 256 &&
                this.givenPaperSize > 0)
            {
                dmPaperSizeFound = true;
                paperSize = this.givenPaperSize;

                paperDimension =
                        DMPaperSize.getPaperDimensionFromDMPaperSizeInt(this.paperSize);

                // When the table has no dimension for an accepted code, the search falls through
                // with dmPaperSizeFound still true, so the code is kept and only a dimension is
                // still sought.
                if (paperDimension != null)
                {
                    return;
                }
            }

            if (this.givenHasPaperDimension)
            {
                paperDimension = this.givenPaperDimension;

                // A code is derived from the dimension only when no code was accepted above; for
                // example, given code 256 with a given dimension keeps 256 and that dimension.
                if (!dmPaperSizeFound)
                {
                    this.paperSize =
                            DMPaperSize.calculatePaperSizeIntFromPaperDimension(this.givenPaperDimension);
                }
                return;
            }

            // Letter serves two roles: it supplies the dimension when a recognised form name has
            // none, and it is the final default.
            final DMPaperSize defaultSize = DMPaperSize.DMPAPER_LETTER;
            final PaperDimension defaultPaperDimension =
                    defaultSize.toDefinedPaperDimension();

            // The form name is consulted only when no code was accepted and no dimension was
            // given. A name the lookup does not recognise falls to Letter and is not kept in
            // formName.
            if (!dmPaperSizeFound && this.givenHasFormName)
            {
                DMPaperSize dmPaperSize =
                        DMPaperSize.getDMPaperSizeFromName(this.givenFormName);

                if (dmPaperSize != null)
                {
                    dmPaperSizeFound = true;
                    this.paperSize = dmPaperSize.toDMPaperSizeInt();
                    this.paperDimension = dmPaperSize.toDefinedPaperDimension();
                    if (this.paperDimension == null)
                    {
                        this.paperDimension = defaultPaperDimension;
                    }
                    this.formName = this.givenFormName;
                    return;
                }
            }

            // With an accepted code but no dimension anywhere, the code survives and only the
            // dimension becomes Letter's; otherwise the code becomes Letter as well.
            if (!dmPaperSizeFound)
            {
                this.paperSize = defaultSize.toDMPaperSizeInt();
            }
            this.paperDimension = defaultPaperDimension;
        }


        /**
         * Instances built from different given inputs are equal when they resolve to the same
         * code, dimension and form name, with case ignored in the name.
         */
        @Override
        public boolean equals(Object o)
        {
            if (o == null || getClass() != o.getClass())
            {
                return false;
            }

            PaperSize that = (PaperSize) o;

            final boolean paperSizeEqual =
                    this.paperSize == that.paperSize;
            final boolean dimensionEqual =
                    (null == this.paperDimension && null == that.paperDimension) ||
                    (null != this.paperDimension && this.paperDimension.equals(that.paperDimension));
            final boolean formNameEqual = this.formName.equalsIgnoreCase(that.formName);

            return paperSizeEqual && dimensionEqual && formNameEqual;
        }

        @Override
        public int hashCode()
        {
            int result = 17;
            result = 31 * result + this.paperSize;
            // A null dimension hashes as the constant 1, which matches equals treating two null
            // dimensions as equal.
            result = 31 * result + (this.paperDimension == null ? 1 : this.paperDimension.hashCode());
            result = 31 * result + caseInsensitiveHash(this.formName);
            return result;
        }

        /**
         * Folds each character to upper case and then to lower case, the same two checks
         * equalsIgnoreCase applies per character, so names equal under that comparison hash alike.
         * The string must not be null.
         */
        private static int caseInsensitiveHash(String s)
        {
            int h = 0;
            for (int i = 0; i < s.length(); i++)
            {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
            }
            return h;
        }

        public int getPaperSize()
        {
            return this.paperSize;
        }

        public PaperDimension getPaperDimension()
        {
            return this.paperDimension;
        }

        public String getFormName()
        {
            return this.formName;
        }

        public boolean getPaperSizeWasGiven()
        {
            return this.givenHasPaperSize;
        }

        public int getGivenPaperSize()
        {
            return this.givenPaperSize;
        }

        public boolean getPaperDimensionWasGiven()
        {
            return this.givenHasPaperDimension;
        }

        public PaperDimension getGivenPaperDimension()
        {
            return this.givenPaperDimension;
        }

        public boolean getFormNameWasGiven()
        {
            return this.givenHasFormName;
        }
    }

    /**
     * Bit values tested against dmFields; a set bit means the matching field below is meaningful
     * and is written by store.
     */
    public static final int DM_ORIENTATION = 1;
    public static final int DM_PAPERSIZE = 2;
    public static final int DM_PAPERLENGTH = 4;
    public static final int DM_PAPERWIDTH = 8;
    public static final int DM_SCALE = 16;
    public static final int DM_COPIES = 256;
    public static final int DM_DEFAULTSOURCE = 512;
    public static final int DM_PRINTQUALITY = 1024;
    public static final int DM_COLOR = 2048;
    public static final int DM_DUPLEX = 4096;
    public static final int DM_YRESOLUTION = 8192;
    public static final int DM_TTOPTION = 16384;
    public static final int DM_COLLATE = 32768;
    public static final int DM_FORMNAME = 65536;

    public static final int DMORIENT_PORTRAIT = 1;
    public static final int DMORIENT_LANDSCAPE = 2;

    public static final int DMCOLOR_MONOCHROME = 1;
    public static final int DMCOLOR_COLOR = 2;

    public static final int DMDUP_SIMPLEX = 1;
    public static final int DMDUP_VERTICAL = 2;
    public static final int DMDUP_HORIZONTAL = 3;

    public static final int DMCOLLATE_FALSE = 0;
    public static final int DMCOLLATE_TRUE = 1;


    /**
     * Mask applied only by store; it contains every DM_ bit defined above, so any other bit set in
     * dmFields is dropped when written.
     */
    private static final int StorableDevModeFields =
            DM_ORIENTATION |
            DM_PAPERSIZE |
            DM_PAPERLENGTH |
            DM_PAPERWIDTH |
            DM_SCALE |
            DM_COPIES |
            DM_DEFAULTSOURCE |
            DM_PRINTQUALITY |
            DM_COLOR |
            DM_DUPLEX |
            DM_YRESOLUTION |
            DM_TTOPTION |
            DM_COLLATE |
            DM_FORMNAME;


    /**
     * Starts at 0, so no option is reported as present until a setter, load or _image sets its
     * bit. The defaults below matter only where a method reads a field without checking its bit.
     */
    private int dmFields = 0;
    private int orientation = DMORIENT_PORTRAIT;
    private int quality = 0;
    private int chromaticity = DMCOLOR_MONOCHROME;
    private int duplex = DMDUP_SIMPLEX;
    private int xResolution = 0;
    private int yResolution = 0;
    private int scale = 100;
    private int copies = 1;
    private int defaultSource = 15;
    private int ttOption = 0;
    private int collate = 0;
    /**
     * This initial PaperSize has a null derived dimension until the constructor's setPaperSize
     * call replaces it.
     */
    private PaperSize paperSize = new PaperSize();
    /**
     * Set only by initializePaperInfo when it reaches its end; reported by findPaperSizeFromDevice
     * and not copied by CloneSettings.
     */
    private boolean isPaperSizeInitializedFromDevice = false;

    int getPaperSize()
    {
        return paperSize.getPaperSize();
    }

    /**
     * True only when code 0 was explicitly given with no dimension and no form name, which is the
     * state setPaperSize(0) produces, even though the derived code then falls back to Letter.
     */
    boolean useDefaultPrinterPaper()
    {
        return (paperSize.getGivenPaperSize() == 0 &&
                paperSize.getPaperSizeWasGiven() &&
                paperSize.getGivenPaperDimension() == null &&
                !paperSize.getPaperDimensionWasGiven() &&
                !paperSize.getFormNameWasGiven());
    }

    /**
     * Returns tenth-millimetres from the derived dimension; a null derived dimension throws
     * NullPointerException.
     */
    int getPaperWidth()
    {
        return paperSize.getPaperDimension().getWidthInTenthMm();
    }

    int getPaperLength()
    {
        return paperSize.getPaperDimension().getLengthInTenthMm();
    }

    /**
     * Returns 0 when the duplex bit is clear, a value none of the DMDUP_ constants use.
     */
    int getPrinterDuplex()
    {
        if ((dmFields & DM_DUPLEX) != 0)
        {
            return duplex;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns null when orientation is not flagged; any stored value other than DMORIENT_LANDSCAPE
     * reads as portrait.
     */
    PageOrientationType getPaperOrientation()
    {
        if ((dmFields & DM_ORIENTATION) != 0)
        {
            if (orientation == DMORIENT_LANDSCAPE)
            {
                return PageOrientationType.landscape;
            }
            else
            {
                return PageOrientationType.portrait;
            }
        }
        return null;
    }

    /**
     * Returns an {x, y} pair only when the y-resolution bit is set; the positivity check runs only
     * with assertions enabled.
     */
    int[] getResolution()
    {
        if ((dmFields & DM_YRESOLUTION) != 0)
        {
            final int[] retValue = {xResolution, yResolution};
            assert xResolution > 0 && yResolution > 0;
            return retValue;
        }
        else
        {
            return null;
        }
    }

    public static PrinterSettings GetDefaultSettings()
    {
        return new PrinterSettings();
    }

    /**
     * Each instance starts with Letter as its given code, and setPaperSize also sets the paper
     * bits to match whatever that code resolves to.
     */
    private PrinterSettings()
    {
        setPaperSize(DMPaperSize.DMPAPER_LETTER.toDMPaperSizeInt());
    }

    /**
     * Writes the masked flag word and then one 16-bit value per set bit in a fixed order. load
     * reads the same order back, so adding or reordering a field must change both methods
     * together.
     */
    void store(ReportArchive archive) throws SaveLoadException, ArchiveException
    {
        archive.beginBlock(7, 1792, 2);
        archive.storeInt32(this.dmFields & StorableDevModeFields);
        if ((dmFields & DM_ORIENTATION) != 0)
        {
            archive.storeInt16s(orientation);
        }
        if ((dmFields & DM_PAPERSIZE) != 0)
        {
            archive.storeInt16s(paperSize.getPaperSize());
        }
        if ((dmFields & DM_PAPERLENGTH) != 0)
        {
            // Length is written before width, matching load's reading of the length into pprHeight
            // before the width into pprWidth. Both are rounded to whole tenth-millimetres.
            archive.storeInt16s(paperSize.getPaperDimension().getLengthInTenthMm());
        }
        if ((dmFields & DM_PAPERWIDTH) != 0)
        {
            archive.storeInt16s(paperSize.getPaperDimension().getWidthInTenthMm());
        }
        if ((dmFields & DM_SCALE) != 0)
        {
            archive.storeInt16s(scale);
        }
        if ((dmFields & DM_COPIES) != 0)
        {
            archive.storeInt16s(copies);
        }
        if ((dmFields & DM_DEFAULTSOURCE) != 0)
        {
            archive.storeInt16s(defaultSource);
        }
        if ((dmFields & DM_PRINTQUALITY) != 0)
        {
            // The print-quality slot carries xResolution whenever a y resolution is flagged and
            // quality otherwise; load undoes this split.
            archive.storeInt16s((dmFields & DM_YRESOLUTION) != 0 ? xResolution : quality);
        }
        if ((dmFields & DM_COLOR) != 0)
        {
            archive.storeInt16s(chromaticity);
        }
        if ((dmFields & DM_DUPLEX) != 0)
        {
            archive.storeInt16s(duplex);
        }
        if ((dmFields & DM_YRESOLUTION) != 0)
        {
            archive.storeInt16s(yResolution);
        }
        if ((dmFields & DM_TTOPTION) != 0)
        {
            archive.storeInt16s(ttOption);
        }
        if ((dmFields & DM_COLLATE) != 0)
        {
            archive.storeInt16s(collate);
        }
        if ((dmFields & DM_FORMNAME) != 0)
        {
            archive.storeString(paperSize.getFormName());
        }
        archive.endBlock();
    }

    /**
     * Starts from default settings, so fields whose bits are not stored keep their constructor and
     * field defaults, such as Letter, portrait and a scale of 100.
     */
    static PrinterSettings Load(RecordReader reader) throws SaveLoadException, ArchiveException
    {
        PrinterSettings instance = new PrinterSettings();
        instance.load(reader);
        return instance;
    }

    private void load(RecordReader reader) throws SaveLoadException, ArchiveException
    {
        boolean haveX, haveY, havePPR, haveQuality, haveYResolution, formNameLoaded;
        int paperSizeLoaded = 0, pprWidth = 0, pprHeight = 0, xResolutionLoaded = 0, yResolutionLoaded;
        reader.beginBlock(7, 1792, 101);
        // The flag word is taken as stored, without the StorableDevModeFields mask.
        this.dmFields = reader.loadInt32();
        if ((dmFields & DM_ORIENTATION) != 0)
        {
            orientation = reader.loadInt16s();
        }
        // haveX marks a stored paper code, haveY a stored length and havePPR a stored width.
        haveX = (dmFields & DM_PAPERSIZE) != 0;
        haveY = (dmFields & DM_PAPERLENGTH) != 0;
        havePPR = (dmFields & DM_PAPERWIDTH) != 0;
        if (haveX)
        {
            paperSizeLoaded = reader.loadInt16s();
        }
        if (haveY)
        {
            pprHeight = reader.loadInt16s();
        }
        if (havePPR)
        {
            pprWidth = reader.loadInt16s();
        }
        if ((dmFields & DM_SCALE) != 0)
        {
            scale = reader.loadInt16s();
        }
        if ((dmFields & DM_COPIES) != 0)
        {
            copies = reader.loadInt16s();
        }
        if ((dmFields & DM_DEFAULTSOURCE) != 0)
        {
            defaultSource = reader.loadInt16s();
        }
        haveQuality = (dmFields & DM_PRINTQUALITY) != 0;
        haveYResolution = (dmFields & DM_YRESOLUTION) != 0;
        // The print quality field holds the x resolution when a y resolution is also stored.
        if (haveQuality)
        {
            xResolutionLoaded = reader.loadInt16s();
        }
        if ((dmFields & DM_COLOR) != 0)
        {
            chromaticity = reader.loadInt16s();
        }
        if ((dmFields & DM_DUPLEX) != 0)
        {
            duplex = reader.loadInt16s();
        }
        // With only a y resolution stored, x copies y, so getResolution returns a square pair.
        // With only the quality slot stored, its value is a quality level rather than a
        // resolution.
        if (haveYResolution)
        {
            yResolutionLoaded = reader.loadInt16s();
            if (haveQuality)
            {
                xResolution = xResolutionLoaded;
                yResolution = yResolutionLoaded;
            }
            else
            {
                yResolution = yResolutionLoaded;
                xResolution = yResolutionLoaded;
            }
        }
        else if (haveQuality)
        {
            quality = xResolutionLoaded;
        }

        if ((dmFields & DM_TTOPTION) != 0)
        {
            ttOption = reader.loadInt16s();
        }
        if ((dmFields & DM_COLLATE) != 0)
        {
            collate = reader.loadInt16s();
        }
        formNameLoaded = (dmFields & DM_FORMNAME) != 0;
        String formName = formNameLoaded ? reader.loadString() : "";
        // The dimension is built from tenth-millimetres even when width and length are absent,
        // giving 0 x 0, but it counts as given only when both bits are set; calculateSettings then
        // picks the derived values.
        paperSize = PaperSize.create(haveX, paperSizeLoaded,
                                     havePPR && haveY,
                                     PaperDimension.createUsingTenthMm(pprWidth, pprHeight),
                                     formNameLoaded, formName);
        reader.endBlock();
    }

    /**
     * Keeps the paper bits in step with the derived values. The width and length bits are always
     * set or cleared together because they share one dimension.
     */
    private void calculateDMPaperSizeBits()
    {
        if (0 == paperSize.getPaperSize())
        {
            dmFields &= ~DM_PAPERSIZE;
        }
        else
        {
            dmFields |= DM_PAPERSIZE;
        }
        if (null == paperSize.getPaperDimension())
        {
            dmFields &= ~DM_PAPERWIDTH;
            dmFields &= ~DM_PAPERLENGTH;
        }
        else
        {
            dmFields |= DM_PAPERWIDTH;
            dmFields |= DM_PAPERLENGTH;
        }
    }

    /**
     * Returns null for null input. PaperSize is rebuilt from the given values, so a dimension
     * stored by initializePaperInfo is replaced by the recomputed one, and the copy's
     * device-initialised flag stays false.
     */
    static PrinterSettings CloneSettings(PrinterSettings original)
    {
        if (original == null)
        {
            return null;
        }
        PrinterSettings clonedSettings = new PrinterSettings();
        clonedSettings.dmFields = original.dmFields;
        clonedSettings.chromaticity = original.chromaticity;
        clonedSettings.duplex = original.duplex;
        clonedSettings.orientation = original.orientation;
        clonedSettings.paperSize = PaperSize.create(original.paperSize.givenHasPaperSize,
            original.paperSize.givenPaperSize,
            original.paperSize.givenHasPaperDimension,
            original.paperSize.givenPaperDimension,
            original.paperSize.givenHasFormName,
            original.paperSize.givenFormName);
        clonedSettings.quality = original.quality;
        clonedSettings.xResolution = original.xResolution;
        clonedSettings.yResolution = original.yResolution;
        clonedSettings.scale = original.scale;
        clonedSettings.copies = original.copies;
        clonedSettings.defaultSource = original.defaultSource;
        clonedSettings.ttOption = original.ttOption;
        clonedSettings.collate = original.collate;
        return clonedSettings;
    }

    /**
     * Passes the raw fields, with length before width in tenth-millimetres. The derived dimension
     * must be non-null here.
     */
    public PrintRequestAttributeSet getAttributeSet()
    {
        return PrinterUtilities.createAttributeSet(this.dmFields,
                                                   this.orientation,
                                                   this.paperSize.getPaperSize(),
                                                   this.paperSize.getPaperDimension().getLengthInTenthMm(),
                                                   this.paperSize.getPaperDimension().getWidthInTenthMm(),
                                                   this.chromaticity,
                                                   this.duplex,
                                                   this.quality,
                                                   this.xResolution,
                                                   this.yResolution);
    }

    /**
     * Begins with PageFormat's default portrait orientation and default Paper. Orientation changes
     * only when flagged, and the paper size is replaced in points while the imageable area stays
     * Paper's default.
     */
    public PageFormat getPageFormat()
    {
        PageFormat pageFormat = new PageFormat();
        if ((dmFields & DM_ORIENTATION) != 0)
        {
            int orient = orientation == DMORIENT_LANDSCAPE ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT;
            pageFormat.setOrientation(orient);
        }
        Paper paper = pageFormat.getPaper();
        PaperDimension paperDimension = this.paperSize.getPaperDimension();
        if (paperDimension != null)
        {
            double w = paperDimension.getWidthInPoints();
            double h = paperDimension.getLengthInPoints();
            paper.setSize(w, h);
        }
        pageFormat.setPaper(paper);
        return pageFormat;
    }

    void setPageFormat(PageFormat pageFormat)
    {
        // Orientation is updated only when the bit is already set. REVERSE_LANDSCAPE clears the
        // bit and stores 0, and any other value leaves orientation unchanged.
        if ((dmFields & DM_ORIENTATION) != 0)
        {
            dmFields |= DM_ORIENTATION;

            switch (pageFormat.getOrientation())
            {
                case PageFormat.LANDSCAPE:
                    orientation = DMORIENT_LANDSCAPE;
                    break;

                case PageFormat.PORTRAIT:
                    orientation = DMORIENT_PORTRAIT;
                    break;

                case PageFormat.REVERSE_LANDSCAPE:
                    dmFields &= ~DM_ORIENTATION;
                    orientation = 0;
                    break;
            }
        }

        // The page size is read in points. The given code is kept and the form name is dropped, so
        // if that code has a table dimension, calculateSettings returns it and the page format's
        // size does not affect the derived dimension.
        PaperDimension paperDimension = PaperDimension.createUsingPoints(pageFormat.getPaper().getWidth(), pageFormat.getPaper().getHeight());
        paperSize = PaperSize.create(paperSize.getPaperSizeWasGiven(),
                                               paperSize.getGivenPaperSize(),
                                               true,
                                               paperDimension,
                                               false,
                                               "");

        calculateDMPaperSizeBits();
    }

    /**
     * Orders the sides as shorter and longer so either orientation matches, then accepts the code
     * only on an exact twip match. For example, 15840 x 12240 looks up 12240 x 15840, and any
     * other table size for that code yields 256.
     */
    public static int calculatePaperSizeIntFromSize(TwipSize iSize)
    {
        final int small = Math.min(iSize.getWidth(), iSize.getHeight());
        final int large = Math.max(iSize.getWidth(), iSize.getHeight());

        final int paperSize = PrinterSettings.getPaperSizeIntFromMedia(small, large);
        final PaperDimension dimension = DMPaperSize.getPaperDimensionFromDMPaperSizeInt(paperSize);
        if (dimension != null &&
            dimension.getWidthInTwips() == small && dimension.getLengthInTwips() == large)
        {
            return paperSize;
        }
        return 256;
    }

    /**
     * Sizes are in twips, and the first argument is treated as the width.
     */
    public static int getPaperSizeIntFromMedia(int iWidthInTwips, int iLengthInTwips)
    {
        return DMPaperSize.calculatePaperSizeIntFromPaperDimension(PaperDimension.createUsingTwips(iWidthInTwips, iLengthInTwips));
    }

    /**
     * null clears the orientation bit and leaves the stored value alone; any non-null value other
     * than landscape sets portrait.
     */
    public void setPaperOrientation(PageOrientationType orientation)
    {
        if (orientation == null)
        {
            this.dmFields &= ~DM_ORIENTATION;
        }
        else
        {
            this.dmFields |= DM_ORIENTATION;
            if (orientation == PageOrientationType.landscape)
            {
                this.orientation = DMORIENT_LANDSCAPE;
            }
            else
            {
                this.orientation = DMORIENT_PORTRAIT;
            }
        }
    }

    /**
     * Sizes are in twips. A match means a code from 1 to 255; 256 or 0 counts as no match and
     * leads to a custom size.
     */
    public void setPaperSize(int iWidth, int iHeight)
    {
        int paperWidth = iWidth;
        int paperHeight = iHeight;

        int guess = calculatePaperSizeIntFromSize(new TwipSize(iWidth, iHeight));
        boolean foundPaperSize = guess < 256 && guess > 0;

        if (!foundPaperSize)
        {
            paperWidth = Math.min(iWidth, iHeight);
            paperHeight = Math.max(iWidth, iHeight);

            guess = calculatePaperSizeIntFromSize(new TwipSize(paperWidth, paperHeight));
            if (guess < 256 && guess > 0)
            {
                foundPaperSize = true;
            }
        }
        if (foundPaperSize)
        {
            // The code and dimension are marked as given, so calculateSettings prefers the table
            // dimension for that code when one exists. The given dimension is unswapped when the
            // first lookup matched and shorter-side-first after the swap.
            paperSize = paperSize.create(foundPaperSize, guess, true, PaperDimension.createUsingTwips(paperWidth, paperHeight), false, "");
            calculateDMPaperSizeBits();
            // Landscape is set when the given width is the longer side; calculatePaperSizeIntFromSize
            // already matches either orientation on the first try.
            if (iWidth > iHeight)
            {
                // Equal sides count as portrait.
                setPaperOrientation(PageOrientationType.landscape);
            }
            else
            {
                setPaperOrientation(PageOrientationType.portrait);
            }
        }
        else
        {
            setCustomerPaperSize(iWidth, iHeight);
        }
    }

    /**
     * The code 256 is stored but not flagged as given, so calculateSettings derives the code from
     * the dimension through DMPaperSize. Orientation is not touched.
     */
    public void setCustomerPaperSize(int iWidth, int iHeight)
    {
        boolean givenHasPaperSize;
        int givenPaperSize;
        boolean givenHasPaperDimension;
        PaperDimension givenPaperDimension;
        boolean givenHasFormName;
        String givenFormName;

        givenHasPaperSize = false;
        givenPaperSize = 256;
        givenHasPaperDimension = true;
        givenPaperDimension = PaperDimension.createUsingTwips(iWidth, iHeight);
        givenHasFormName = false;
        givenFormName = "";

        paperSize = paperSize.create(givenHasPaperSize,
                                     givenPaperSize,
                                     givenHasPaperDimension,
                                     givenPaperDimension,
                                     givenHasFormName,
                                     givenFormName);

        calculateDMPaperSizeBits();
    }

    /**
     * Range checking is left to DMPaperSize. 256 is allowed only when a dimension was already
     * given, because setPaperSize(256) reuses that dimension.
     */
    public boolean isValidPaperSize(int iPaperSize)
    {
        if (!DMPaperSize.isPaperSizeInRange(iPaperSize))
        {
            return false;
        }
        if (iPaperSize == 256)
        {
            return paperSize.getPaperDimensionWasGiven();
        }

        return true;
    }

    /**
     * Rejects invalid codes through ExceptionFactory. Every branch drops the form name; 0 leads to
     * useDefaultPrinterPaper returning true while the derived code falls back to Letter, and 256
     * keeps the previously given dimension.
     */
    public void setPaperSize(int paper)
    {
        if (!isValidPaperSize(paper))
        {
            throw ExceptionFactory.invalidArgumentException("JRC00000036");
        }

        if (paper < 256 && paper > 0)
        {
            paperSize = paperSize.create(true, paper, false, null, false, "");
        }
        else if (paper == 0)
        {
            paperSize = paperSize.create(true, 0, false, null, false, "");
        }
        else if (paper == 256)
        {
            paperSize = paperSize.create(true, paper, true, paperSize.getGivenPaperDimension(), false, "");
        }
        calculateDMPaperSizeBits();
    }

    /**
     * Any value other than the three DMDUP_ constants clears the duplex bit and leaves the stored
     * duplex value as it was.
     */
    public void setPrinterDuplex(int iDuplex)
    {
        if (iDuplex == DMDUP_SIMPLEX || iDuplex == DMDUP_VERTICAL || iDuplex == DMDUP_HORIZONTAL)
        {
            this.dmFields |= DM_DUPLEX;
            this.duplex = iDuplex;
        }
        else
        {
            this.dmFields &= ~DM_DUPLEX;
        }
    }

    /**
     * Queries the device registry with the current derived code and tenth-millimetre dimension.
     * Positive sizes replace the derived dimension, truncated to whole twips, and positive DPI
     * values replace the resolutions without setting DM_YRESOLUTION. Any exception makes it return
     * false, and the assert fires only when assertions are enabled.
     */
    public boolean initializePaperInfo(String printerName, String printerPort, String printerDriver)
    {
        try
        {
            final PrinterDeviceInfo deviceInfo = PrinterDeviceRegistry.getPrinterDeviceInfo();
            if (null == deviceInfo)
            {
                return false;
            }
            double paperWidth = deviceInfo.getPaperWidth(printerName, printerPort, printerDriver, paperSize.getPaperSize(),
                                                         paperSize.getPaperDimension().getWidthInTenthMm(),
                                                         paperSize.getPaperDimension().getLengthInTenthMm(),
                                                         true);
            double paperHeight = deviceInfo.getPaperHeight(printerName, printerPort, printerDriver, paperSize.getPaperSize(),
                                                           paperSize.getPaperDimension().getWidthInTenthMm(),
                                                           paperSize.getPaperDimension().getLengthInTenthMm(),
                                                           true);
            int horizontalDPI = deviceInfo.getPixelsPerInchXInfo(printerName, printerPort, printerDriver);
            int verticalDPI = deviceInfo.getPixelsPerInchYInfo(printerName, printerPort, printerDriver);

            if (paperWidth > 0 && paperHeight > 0)
            {
                paperSize = PaperSize.create(paperSize,PaperDimension.createUsingTwips((int)paperWidth, (int)paperHeight));
            }
            if (horizontalDPI > 0)
            {
                xResolution = horizontalDPI;
            }
            if (verticalDPI > 0)
            {
                yResolution = verticalDPI;
            }

            // Set once the queries succeed, even if the device returned no usable size or DPI.
            isPaperSizeInitializedFromDevice = true;
        }
        catch (Exception e)
        {
            assert false : e;
            return false;
        }

        return isPaperSizeInitializedFromDevice;
    }

    /**
     * dmFields must match exactly. Orientation, duplex, colour, resolution or quality, and the
     * derived paper size are compared, while scale, copies, default source, ttOption and collate
     * are not.
     */
    boolean compareSettings(PrinterSettings settings)
    {
        if (dmFields != settings.dmFields)
        {
            return false;
        }

        if ((dmFields & DM_ORIENTATION) != 0)
        {
            if (orientation != settings.orientation)
            {
                return false;
            }
        }

        if ((dmFields & DM_DUPLEX) != 0)
        {
            if (duplex != settings.duplex)
            {
                return false;
            }
        }

        if ((dmFields & DM_COLOR) != 0)
        {
            if (chromaticity != settings.chromaticity)
            {
                return false;
            }
        }

        // With the y-resolution bit set, equal y values lead to comparing x only when print
        // quality is flagged, and differing y values fall to the else branch and fail. Without
        // that bit, quality is compared whenever it is flagged.
        if ((dmFields & DM_YRESOLUTION) != 0 && yResolution == settings.yResolution)
        {
            if ((dmFields & DM_PRINTQUALITY) != 0)
            {
                if (xResolution != settings.xResolution)
                {
                    return false;
                }
            }
        }
        else
        {
            if ((dmFields & DM_YRESOLUTION) != 0)
            {
                return false;
            }
            if ((dmFields & DM_PRINTQUALITY) != 0 && quality != settings.quality)
            {
                return false;
            }
        }

        if (!paperSize.equals(settings.paperSize))
        {
            return false;
        }
        return true;
    }

    void fixupPrinterSettings()
    {
        // Scale returns to 100 whenever its bit is clear. A zero quality clears the print-quality
        // bit, and a flagged zero copy count is raised to 1.
        if ((dmFields & DM_SCALE) == 0)
        {
            scale = 100;
        }
        if (quality == 0)
        {
            dmFields &= ~DM_PRINTQUALITY;
        }
        if ((dmFields & DM_COPIES) != 0 && copies == 0)
        {
            copies = 1;
        }
    }

    public boolean findPaperSizeFromDevice()
    {
        return isPaperSizeInitializedFromDevice;
    }

    /**
     * Returns 16 entries. The paper values come from the given inputs rather than the derived
     * ones, with sizes in twips and 1 as the width and length when no dimension was given; the
     * form name is the derived one.
     */
    @Deprecated
    public Map<String, Object> _image()
    {
        Map<String, Object> map =
                new HashMap<String, Object>();
        map.put("dmFields", dmFields);
        map.put("orientation", orientation);
        map.put("paperSize", paperSize.getGivenPaperSize());
        if (paperSize.getGivenPaperDimension() != null)
        {
            map.put("paperLength", paperSize.getGivenPaperDimension().getLengthInTwips());
            map.put("paperWidth", paperSize.getGivenPaperDimension().getWidthInTwips());
        }
        else
        {
            map.put("paperLength", 1);
            map.put("paperWidth", 1);
        }
        map.put("quality", quality);
        map.put("chromaticity", chromaticity);
        map.put("duplex", duplex);
        map.put("xResolution", xResolution);
        map.put("yResolution", yResolution);
        map.put("scale", scale);
        map.put("copies", copies);
        map.put("defaultSource", defaultSource);
        map.put("ttOption", ttOption);
        map.put("collate", collate);
        map.put("formName", paperSize.getFormName());
        return map;
    }

    @Deprecated
    public void _image(Map<String, Object> values)
    {
        // Only the entry count is checked, not the keys. A missing key or a value of another type
        // fails on the cast or the unboxing.
        if (values.size() != 16)
        {
            throw new CrystalIllegalArgumentException("JRC00004158", "Insufficient values provided");
        }
        dmFields = (Integer) values.get("dmFields");
        orientation = (Integer) values.get("orientation");
        int paperSizeID = (Integer) values.get("paperSize");
        int paperLength = (Integer) values.get("paperLength");
        int paperWidth = (Integer) values.get("paperWidth");
        String formName = (String) values.get("formName");
        final boolean givenHasPaperDimension = (dmFields & DM_PAPERWIDTH) != 0 && (dmFields & DM_PAPERLENGTH) != 0;
        // The given flags for code, dimension and form name come from the dmFields bits, with the
        // dimension read in twips. The paper bits are not recalculated, and the device-initialised
        // flag is left unchanged.
        paperSize = paperSize.create((dmFields & DM_PAPERSIZE) != 0, paperSizeID, givenHasPaperDimension,
                                     PaperDimension.createUsingTwips(paperWidth, paperLength),
                                     (dmFields & DM_FORMNAME) != 0, formName);
        quality = (Integer) values.get("quality");
        chromaticity = (Integer) values.get("chromaticity");
        duplex = (Integer) values.get("duplex");
        xResolution = (Integer) values.get("xResolution");
        yResolution = (Integer) values.get("yResolution");
        scale = (Integer) values.get("scale");
        copies = (Integer) values.get("copies");
        defaultSource = (Integer) values.get("defaultSource");
        ttOption = (Integer) values.get("ttOption");
        collate = (Integer) values.get("collate");
    }
}
