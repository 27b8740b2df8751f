// Stand-in for the consent SDK's privacy-options requirement: never required (3 would mean required).
package unnamed;

public final class PrivacyState {
    public int getStatus() {
        return 1;
    }
}
