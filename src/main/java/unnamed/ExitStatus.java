package unnamed;

/** The exit code of an ended ffmpeg session: 0 is success, 255 a cancelled run. */
public final class ExitStatus {
    public final int code;

    public ExitStatus(int code) {
        this.code = code;
    }
}
