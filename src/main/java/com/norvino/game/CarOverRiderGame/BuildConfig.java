package com.norvino.game.CarOverRiderGame;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
