package unnamed;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One imported file of the batch and the state of its conversion. */
public final class ConversionJob {
    public final String id = UUID.randomUUID().toString();
    public String uri = "";
    public String name = "";
    public long inputBytes;
    /** The imported copy under files/imports that is converted. */
    public String path = "";
    public String targetFormat = "";
    public String customName = "";
    public String quality = "";
    /** ready, waiting, converting, paused, completed, failed or cancelled. */
    public String status = "ready";
    public int progress;
    public String message = "";
    public String thumbnail = "";
    public String details = "";
    public boolean supported = true;
    public String resultId = "";
    public long startTime;
    public long finishedAt;
    /** Set when the service schedules the job in a batch; the batch's end pins started jobs. */
    public boolean started;
    public boolean running;
    public boolean pinned;
    public boolean pauseRequested;
    public boolean stopRequested;

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("id", id)
                .put("name", name)
                .put("target", targetFormat)
                .put("targets", new JSONArray(FileTypes.getConversionTargets(name)))
                .put("customName", customName)
                .put("quality", quality)
                .put("status", status)
                .put("progress", progress)
                .put("message", message)
                .put("thumb", thumbnail)
                .put("details", details)
                .put("supported", supported)
                .put("size", inputBytes)
                .put("category", FileTypes.categorize(name))
                .put("resultId", resultId)
                .put("pauseRequested", pauseRequested)
                .put("stopRequested", stopRequested);
    }
}
