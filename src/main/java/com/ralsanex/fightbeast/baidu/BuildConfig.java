package com.ralsanex.fightbeast.baidu;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
