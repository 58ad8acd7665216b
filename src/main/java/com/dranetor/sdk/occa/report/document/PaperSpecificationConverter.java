/*
 * Maps the report's paper size and paper source enums to javax.print MediaSizeName and MediaTray
 * attributes through two stateless switches. Some report sizes share one media, so the mapping
 * cannot be reversed uniquely. Any size or source without a case, and null, gives null.
 */
package com.dranetor.sdk.occa.report.document;

import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;

/**
 * Maps the report's paper sizes and sources to the media of the Java print service.
 */
public class PaperSpecificationConverter
{
    /**
     * The media of a paper size, or null for a size with no fixed media, such as the default or a
     * user-defined size.
     */
    public static MediaSizeName getMediaSizeNameFromPaperSize(PaperSize paperSize)
    {
        // Needed because a switch on a null enum throws NullPointerException.
        if (paperSize == null)
        {
            return null;
        }
        switch (paperSize)
        {
        case paperLetter:
        // Letter and its small variant give the same media; A4 and A4 Small below do the same.
        case paperLetterSmall:
            return MediaSizeName.NA_LETTER;
        case paperTabloid:
            return MediaSizeName.TABLOID;
        case paperLedger:
            return MediaSizeName.LEDGER;
        case paperLegal:
            return MediaSizeName.NA_LEGAL;
        case paperStatement:
            // Statement maps to INVOICE, the media of that name in MediaSizeName.
            return MediaSizeName.INVOICE;
        case paperExecutive:
            return MediaSizeName.EXECUTIVE;
        case paperA3:
            return MediaSizeName.ISO_A3;
        case paperA4:
        case paperA4Small:
            return MediaSizeName.ISO_A4;
        case paperA5:
            return MediaSizeName.ISO_A5;
        // The plain B4 and B5 sizes map to JIS media, while the envelope B4 to B6 sizes further
        // down map to ISO media.
        case paperB4:
            return MediaSizeName.JIS_B4;
        case paperB5:
            return MediaSizeName.JIS_B5;
        case paperFolio:
            return MediaSizeName.FOLIO;
        case paperQuarto:
            return MediaSizeName.QUARTO;
        case paper10x14:
            // Despite the enum name, paper10x14 maps to the 10x14 envelope media.
            return MediaSizeName.NA_10X14_ENVELOPE;
        case paper11x17:
            // 11x17 maps to the engineering B size, which is 11 by 17 inches.
            return MediaSizeName.B;
        case paperCsheet:
            return MediaSizeName.C;
        case paperDsheet:
            return MediaSizeName.D;
        case paperEsheet:
            return MediaSizeName.E;
        case paperEnvelope9:
            return MediaSizeName.NA_NUMBER_9_ENVELOPE;
        case paperEnvelope10:
            return MediaSizeName.NA_NUMBER_10_ENVELOPE;
        case paperEnvelope11:
            return MediaSizeName.NA_NUMBER_11_ENVELOPE;
        case paperEnvelope12:
            return MediaSizeName.NA_NUMBER_12_ENVELOPE;
        case paperEnvelope14:
            return MediaSizeName.NA_NUMBER_14_ENVELOPE;
        case paperEnvelopeDL:
            return MediaSizeName.ISO_DESIGNATED_LONG;
        case paperEnvelopeC3:
            return MediaSizeName.ISO_C3;
        case paperEnvelopeC4:
            return MediaSizeName.ISO_C4;
        case paperEnvelopeC5:
            return MediaSizeName.ISO_C5;
        case paperEnvelopeC6:
            return MediaSizeName.ISO_C6;
        case paperEnvelopeB4:
            return MediaSizeName.ISO_B4;
        case paperEnvelopeB5:
            return MediaSizeName.ISO_B5;
        case paperEnvelopeB6:
            return MediaSizeName.ISO_B6;
        case paperEnvelopeItaly:
            return MediaSizeName.ITALY_ENVELOPE;
        case paperEnvelopeMonarch:
            return MediaSizeName.MONARCH_ENVELOPE;
        case paperEnvelopePersonal:
            return MediaSizeName.PERSONAL_ENVELOPE;
        // Covers the seven sizes with no case: useDefault, user, paperNote, paperEnvelopeC65 and
        // the three fanfold sizes.
        default:
            return null;
        }
    }

    /**
     * The tray of a paper source, or null when the printer chooses it.
     */
    public static MediaTray getMediaTrayFromPaperSource(PaperSource paperSource)
    {
        if (paperSource == null)
        {
            return null;
        }
        switch (paperSource)
        {
        case upper:
            return MediaTray.TOP;
        case middle:
            return MediaTray.MIDDLE;
        case lower:
            return MediaTray.BOTTOM;
        case manual:
            return MediaTray.MANUAL;
        case envelope:
            return MediaTray.ENVELOPE;
        case largeCapacity:
            return MediaTray.LARGE_CAPACITY;
        // Only auto reaches here, since every other PaperSource constant has a case.
        default:
            return null;
        }
    }
}
