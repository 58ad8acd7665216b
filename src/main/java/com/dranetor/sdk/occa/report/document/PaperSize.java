package com.dranetor.sdk.occa.report.document;

/**
 * The paper sizes of a report's print options, by the device mode codes that
 * com.dranetor.reports.common.DMPaperSize lists: PaperSizeConverter passes those codes through
 * as they are, 256 being a size of the user's own.
 */
public enum PaperSize
{
    useDefault(0),
    paperLetter(1),
    paperLetterSmall(2),
    paperTabloid(3),
    paperLedger(4),
    paperLegal(5),
    paperStatement(6),
    paperExecutive(7),
    paperA3(8),
    paperA4(9),
    paperA4Small(10),
    paperA5(11),
    paperB4(12),
    paperB5(13),
    paperFolio(14),
    paperQuarto(15),
    paper10x14(16),
    paper11x17(17),
    paperNote(18),
    paperEnvelope9(19),
    paperEnvelope10(20),
    paperEnvelope11(21),
    paperEnvelope12(22),
    paperEnvelope14(23),
    paperCsheet(24),
    paperDsheet(25),
    paperEsheet(26),
    paperEnvelopeDL(27),
    paperEnvelopeC5(28),
    paperEnvelopeC3(29),
    paperEnvelopeC4(30),
    paperEnvelopeC6(31),
    paperEnvelopeC65(32),
    paperEnvelopeB4(33),
    paperEnvelopeB5(34),
    paperEnvelopeB6(35),
    paperEnvelopeItaly(36),
    paperEnvelopeMonarch(37),
    paperEnvelopePersonal(38),
    paperFanfoldUS(39),
    paperFanfoldStdGerman(40),
    paperFanfoldLegalGerman(41),
    user(256);

    private final int m_value;

    private PaperSize(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static PaperSize from_int(int value)
    {
        for (PaperSize item : values())
        {
            if (item.m_value == value)
                return item;
        }
        // A device mode code with no size here is a size of the user's own: PaperSizeConverter
        // asks for every code that DMPaperSize has and tells these apart by their value.
        return user;
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
