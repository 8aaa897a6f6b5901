package telvavo.koneko.game.nightmareclimber;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
