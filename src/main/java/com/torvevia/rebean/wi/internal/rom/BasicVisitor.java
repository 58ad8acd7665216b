package com.torvevia.rebean.wi.internal.rom;

public class BasicVisitor {

    public BasicVisitor() {
    }

    public BasicVisitor(int index) {
    }
}
