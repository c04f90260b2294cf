package co.ralvanix.speedtestlib;

public final class R {
    private R() {}
}
