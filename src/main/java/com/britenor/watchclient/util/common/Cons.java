package com.britenor.watchclient.util.common;

public class Cons {
    /** A test build shows "_beta" after its version. */
    public static boolean ISTest = false;
}
