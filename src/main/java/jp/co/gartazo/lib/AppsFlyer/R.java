package jp.co.gartazo.lib.AppsFlyer;

public final class R {
}
