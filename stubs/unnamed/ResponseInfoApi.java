// Stand-in for the ad SDK's response info interface.
package unnamed;

import android.os.Bundle;

import java.util.List;

public interface ResponseInfoApi {
    String getResponseId();

    String getRequestId();

    AdapterResponseData getLoadedAdapterResponseInfo();

    List getAdapterResponseInfoList();

    String getMediationAdapterClassName();

    Bundle getResponseExtras();
}
