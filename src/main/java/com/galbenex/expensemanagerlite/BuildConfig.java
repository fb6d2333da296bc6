package com.galbenex.expensemanagerlite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
