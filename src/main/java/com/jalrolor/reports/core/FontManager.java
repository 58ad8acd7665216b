package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.ValueReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The fonts of a report: one instance of each distinct font, so that a font that is asked for
 * again is the same object. Fonts are saved as record 8: face name, family, pitch, character set,
 * height in points, italic, underline, strike-out and weight, then the size in twentieths of a
 * point (older records end before it, and their size is the height times 20).
 */
public class FontManager implements FontFactory {
    private static final int FONT_RECORD = 8;
    private static final int FONT_RECORD_VERSION = 1792;
    /** The character set a font gets when none is named: the default one. */
    private static final int DEFAULT_CHARSET = 1;

    private final Map<ReportFont, FontInfo> fonts = new HashMap<ReportFont, FontInfo>();

    private synchronized FontInfo intern(FontInfo font) {
        FontInfo known = this.fonts.get(font);
        if (known == null) {
            this.fonts.put(font, font);
            known = font;
        }
        return known;
    }

    public FontInfo getFont(String name, int size, int weight, boolean italic, boolean underline, boolean strikeOut,
            int charSet, int pitchAndFamily) {
        return intern(new FontInfo(name, ReportFont.FontKind.fromValue(pitchAndFamily),
                ReportFont.FontMode.fromValue(pitchAndFamily), charSet, size, italic, underline, strikeOut, weight));
    }

    public ReportFont createFont(String name, ReportFont.FontKind kind, ReportFont.FontMode mode, int size,
            boolean italic, boolean underline, boolean strikeOut, int weight) {
        return intern(new FontInfo(name, kind, mode, DEFAULT_CHARSET, size, italic, underline, strikeOut, weight));
    }

    public ReportFont createFont(FontDescription description) {
        return createFont(description.getName(), ReportFont.FontKind.STANDARD, ReportFont.FontMode.STANDARD,
                description.getSize(), description.isItalic(), description.isUnderline(), description.isStrikeOut(),
                description.getWeight());
    }

    /**
     * The font of the given attributes; strike-out, family, pitch and character set stay those of
     * the current font. The current font itself is returned when nothing differs.
     */
    public ReportFont resolveFont(FontDescriptor newFontProperties, ReportFont cachedFont) {
        FontInfo font;
        if (cachedFont == null) {
            font = new FontInfo(newFontProperties.name, ReportFont.FontKind.STANDARD, ReportFont.FontMode.STANDARD,
                    DEFAULT_CHARSET, newFontProperties.size, newFontProperties.isItalic(), newFontProperties.isUnderline(),
                    false, newFontProperties.weight);
        } else {
            font = new FontInfo(newFontProperties.name, cachedFont.getPrimaryFlag(), cachedFont.getSecondaryFlag(),
                    cachedFont.getCharSetCode(), newFontProperties.size, newFontProperties.isItalic(),
                    newFontProperties.isUnderline(), cachedFont.isStrikeOut(), newFontProperties.weight);
            if (font.equals(cachedFont)) {
                return cachedFont;
            }
        }
        return intern(font);
    }

    public ReportFont readFont(InputStreamReader2 reader) {
        return readValues(reader);
    }

    public ReportFont readFont(BinaryReader reader) {
        reader.startRecord(FONT_RECORD, FONT_RECORD_VERSION, 101);
        ReportFont font = readValues(reader);
        reader.endRecord();
        return font;
    }

    /**
     * The values of a font; inside a record the size in twentieths is read only when the record
     * holds it.
     */
    private ReportFont readValues(ValueReader reader) {
        String name = reader.readString();
        int family = reader.readEnum();
        int pitch = reader.readEnum();
        int charSet = reader.readEnum();
        int height = reader.readUInt16();
        boolean italic = reader.readUInt16() != 0;
        boolean underline = reader.readUInt16() != 0;
        boolean strikeOut = reader.readUInt16() != 0;
        int weight = reader.readUInt16();
        int size = height * 20;
        if (!(reader instanceof BinaryReader) || ((BinaryReader) reader).bytesRemaining() > 0) {
            size = reader.readInt32();
        }
        return intern(new FontInfo(name, ReportFont.FontKind.fromValue(family), ReportFont.FontMode.fromValue(pitch),
                charSet, size, italic, underline, strikeOut, weight));
    }

    public void writeFont(DataWriter writer, ReportFont font) {
        writeValues(writer, font);
    }

    public void writeFont(BinaryWriter writer, ReportFont font) {
        writer.startRecord(FONT_RECORD, FONT_RECORD_VERSION, 1);
        writeValues(writer, font);
        writer.endRecord();
    }

    private static void writeValues(BinaryWriter writer, ReportFont font) {
        writer.writeString(font.getName());
        writer.writeEnum(font.getPrimaryFlag().getValue());
        writer.writeEnum(font.getSecondaryFlag().getValue());
        writer.writeEnum(font.getCharSetCode());
        writer.writeUInt16(font.getSize() / 20);
        writer.writeUInt16(font.isItalic() ? 1 : 0);
        writer.writeUInt16(font.isUnderline() ? 1 : 0);
        writer.writeUInt16(font.isStrikeOut() ? 1 : 0);
        writer.writeUInt16(font.getWeight());
        writer.writeInt32(font.getSize());
    }
}
