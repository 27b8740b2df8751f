// Stand-in for the ad SDK's initialization flags: both off, so initialization runs on the calling thread.
package unnamed;

public final class InitFlags {
    public static final Flag INIT_ON_BG_THREAD = new Flag("init_on_bg_thread", false);
    public static final Flag INIT_ON_EXECUTOR = new Flag("init_on_executor", false);
}
