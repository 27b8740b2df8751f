package unnamed;

import android.content.Context;

import java.net.URLConnection;

/** Opens the app's assets for the page loader. */
public final class AssetOpener {
    public final Context context;

    public AssetOpener(Context context) {
        this.context = context;
    }

    public static String guessMimeType(String path) {
        if (path.endsWith(".js")) return "text/javascript";
        if (path.endsWith(".css")) return "text/css";
        String type = URLConnection.guessContentTypeFromName(path);
        return type == null ? "text/plain" : type;
    }
}
