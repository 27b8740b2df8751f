package unnamed;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

/** A task of several kinds, picked by the constructor's kind. Kind 0 runs an ffmpeg session. */
public final class SessionTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SessionTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public SessionTask(FFmpegSession session) {
        this(0, session, null);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> FFmpegKitConfig.ffmpegExecute((FFmpegSession) first);
            case 8 -> ((AdLoaderInstance) first).load((AdRequestData) second);
        }
    }
}
