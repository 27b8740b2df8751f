// Stand-in for ffmpeg-kit's FFmpegKitConfig: runs Debian's ffmpeg as a child process on the session's arguments.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ExitStatus;
import unnamed.FFmpegSession;

public final class FFmpegKitConfig {
    /** The log redirection strategy sessions are made with; here every line goes to the session. */
    public static final int globalLogRedirectionStrategy = 0;
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Map<Long, Process> running = new HashMap<>();
    private static final Set<Long> cancelled = new HashSet<>();

    /**
     * Runs the session to its end on this thread: ffmpeg's stderr lines become the session's log
     * and its time= reports the statistics; then the exit code and the complete callback.
     * "/proc/self/..." arguments name this process's descriptors, so the child gets /proc/<pid>/...
     */
    public static void ffmpegExecute(FFmpegSession session) {
        Process process = null;
        try {
            List<String> command = new ArrayList<>(List.of("ffmpeg"));
            for (String argument : session.arguments) {
                command.add(argument.startsWith("/proc/self/") ? "/proc/" + ProcessHandle.current().pid()
                        + argument.substring("/proc/self".length()) : argument);
            }
            synchronized (running) {
                // A session cancelled before it started does not run, as in ffmpeg-kit.
                if (cancelled.remove(session.sessionId)) {
                    session.exitStatus = new ExitStatus(255);
                    return;
                }
                process = new ProcessBuilder(command).redirectInput(new File("/dev/null"))
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                running.put(session.sessionId, process);
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    session.logs.append(line).append('\n');
                    if (session.logCallback != null) session.logCallback.apply(line);
                    Matcher time = TIME.matcher(line);
                    if (session.statisticsCallback != null && time.find()) {
                        session.statisticsCallback.apply(1000 * (Integer.parseInt(time.group(1)) * 3600
                                + Integer.parseInt(time.group(2)) * 60 + Double.parseDouble(time.group(3))));
                    }
                }
            }
            session.exitStatus = new ExitStatus(process.waitFor());
        } catch (Exception exception) {
            session.logs.append(exception).append('\n');
            if (process != null) process.destroy();
        } finally {
            synchronized (running) {
                running.remove(session.sessionId);
            }
            if (session.completeCallback != null) session.completeCallback.apply(session);
        }
    }

    /** Ends the session's ffmpeg (ffmpeg stops on SIGTERM), or keeps it from starting. */
    public static void nativeFFmpegCancel(long id) {
        synchronized (running) {
            Process process = running.get(id);
            if (process != null) process.destroy();
            else cancelled.add(id);
        }
    }

    /** Log lines not yet handed to the session: none, since ffmpegExecute reads them all before it ends. */
    public static int messagesInTransmit(long id) {
        return 0;
    }
}
