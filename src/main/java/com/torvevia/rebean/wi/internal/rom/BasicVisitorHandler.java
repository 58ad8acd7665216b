package com.torvevia.rebean.wi.internal.rom;

public class BasicVisitorHandler {
}
