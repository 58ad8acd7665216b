package com.jalrolor.reports.common;

import com.jalrolor.reports.common.io.BinaryReader;

public class Rect extends Rectangle2 {
    protected Rect() {
    }

    /**
     * The rectangle with these sides.
     */
    public Rect(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }

    private Position position;
    private Size size3;
    public Rect(Position position, Size size3) {
        this.position = position;
        this.size3 = size3;
    }

    public Object expand(int value, int deltaX) {
        return null;
    }

    public int getLeft() {
        return this.left;
    }

    public Position getPosition() {
        return this.position;
    }

    public Size getSize() {
        return null;
    }

    public int getX() {
        return 0;
    }

    public int getY() {
        return 0;
    }

    /**
     * Reads the four sides as write wrote them.
     */
    public static Object read(BinaryReader binaryReader) {
        final int left = binaryReader.readInt();
        final int top = binaryReader.readInt();
        final int right = binaryReader.readInt();
        final int bottom = binaryReader.readInt();
        return new Rect(left, top, right, bottom);
    }

    /**
     * Writes the sides: left, top, right and bottom, each a 32-bit value.
     */
    public void write(com.jalrolor.reports.core.io.BinaryWriter binaryWriter) {
        binaryWriter.writeInt(this.left);
        binaryWriter.writeInt(this.top);
        binaryWriter.writeInt(this.right);
        binaryWriter.writeInt(this.bottom);
    }
}
