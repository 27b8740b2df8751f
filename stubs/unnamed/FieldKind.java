// Stand-in for a protobuf-lite enum verifier and the ad SDK's request-parcel builder (the request goes as it is: no network, no ad).
package unnamed;

import android.content.Context;

public final class FieldKind {
    public static final FieldKind VERIFIER = new FieldKind();

    public static Object buildRequest(Context context, AdRequestData request) {
        return request;
    }
}
