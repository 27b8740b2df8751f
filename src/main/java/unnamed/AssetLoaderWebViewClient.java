/*
 * Serves bundled app assets to a WebView and keeps it on them. Requests to the
 * appassets.androidplatform.net host are matched against the registry's routes in list order and
 * answered from the APK's assets. Requests to any other host get an empty body instead of a
 * network load. Once a page finishes, the activity is told it is loaded and initialized, and
 * intent extras can then switch the web app to another screen.
 */
package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ks.converter.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

public final class AssetLoaderWebViewClient extends WebViewClient {
    public final MainActivity activity;
    public final AssetHandlerRegistry registry;

    public AssetLoaderWebViewClient(MainActivity activity, AssetHandlerRegistry registry) {
        this.activity = activity;
        this.registry = registry;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The flag is set before initialize runs, so initialize and later code see the page as
        // loaded.
        activity.pageLoaded = true;
        activity.initialize();

        // When both extras are true, only the inbox branch runs.
        if (activity.getIntent().getBooleanExtra("inbox", false)) {
            view.evaluateJavascript("navigate('inbox')", null);
        } else if (activity.getIntent().getBooleanExtra("history", false)) {
            view.evaluateJavascript("navigate('history')", null);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(
            WebView view, WebResourceRequest request) {
        // Returning a non-null response makes the WebView use it instead of fetching, so the empty
        // text/plain reply at the end blocks every host except the asset host.
        if ("appassets.androidplatform.net".equals(request.getUrl().getHost())) {
            Uri url = request.getUrl();
            ArrayList routes = registry.routes;
            int size = routes.size();
            int i = 0;
            // The first route whose checks pass serves the request and ends the loop. If no route
            // passes, the method returns null and the WebView loads the URL itself.
            while (i < size) {
                AssetRoute route = (AssetRoute) routes.get(i);
                i++;
                String prefix = route.pathPrefix;
                AssetRouteHandler handler;
                // Only https requests on the route's authority and path prefix are served
                if (url.getScheme().equals("http")
                        || !url.getScheme().equals("http") && !url.getScheme().equals("https")
                        || !url.getAuthority().equals(route.authority) || !url.getPath().startsWith(prefix)) {
                    handler = null;
                } else {
                    handler = route.handler;
                }
                if (handler == null) {
                    continue;
                }
                // replaceFirst treats the prefix as a regular expression and removes its first
                // match. For example, prefix "/assets/" and path "/assets/js/app.js" leave
                // "js/app.js".
                String path = url.getPath().replaceFirst(prefix, "");
                try {
                    AssetOpener opener = handler.opener;
                    String assetPath;
                    // A leading slash is dropped because AssetManager paths are relative. A path
                    // that is exactly "/" is longer than one character only when something
                    // follows, so "/" stays as it is.
                    if (path.length() > 1 && path.charAt(0) == '/') {
                        assetPath = path.substring(1);
                    } else {
                        assetPath = path;
                    }
                    InputStream stream = ((MainActivity) opener.context).getAssets().open(assetPath, AssetManager.ACCESS_STREAMING);
                    InputStream body = assetPath.endsWith("") ? new GZIPInputStream(stream) : stream;
                    // The MIME type is guessed from the path before the leading slash is removed.
                    String mimeType = AssetOpener.guessMimeType(path);
                    return new WebResourceResponse(mimeType, null, body);
                } catch (IOException e) {
                    Log.e("WebViewAssetLoader", "Error opening asset path: " + path, e);
                    // A failed open ends the search with an empty response. It does not fall
                    // through to later routes or to the network.
                    return new WebResourceResponse(null, null, null);
                }
            }
            return null;
        }

        return new WebResourceResponse("text/plain", "UTF-8",
                new ByteArrayInputStream(new byte[0]));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels navigation, so any URL outside the https asset prefix is refused
        // and the WebView stays on bundled pages.
        return !request.getUrl().toString().startsWith("https://appassets.androidplatform.net/assets/");
    }
}
