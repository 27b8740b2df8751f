package unnamed;

import android.media.MediaMetadataRetriever;

/** The platform's metadata retriever, under the name the app uses. */
public final class MetadataRetriever extends MediaMetadataRetriever {
}
