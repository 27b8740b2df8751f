// Stand-in for the ad SDK's webview load result: no webview loads.
package unnamed;

public final class WebViewLoadResult {
}
