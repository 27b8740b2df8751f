// Stand-in for the ad SDK's flags MultiTypeHandler reads: each has its default (off; 3 retries).
package unnamed;

public final class Flags {
    public static final Flag webViewInitPingEnabled = new Flag("webview_init_ping", false);
    public static final Flag webViewInitMaxRetries = new Flag("webview_init_max_retries", 3);
    public static final Flag omidNativeDisplayEnabled = new Flag("omid_native_display", false);
    public static final Flag linkAdListenerEnabled = new Flag("link_ad_listener", false);
}
