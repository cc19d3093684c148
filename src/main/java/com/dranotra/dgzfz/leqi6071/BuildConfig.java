package com.dranotra.dgzfz.leqi6071;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
