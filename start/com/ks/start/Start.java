package com.ks.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app under Robolectric (Session, in its sandbox) and lets a person drive it from
 * standard input. Arguments name the files the system picker answers with (comma-separated or separate).
 */
public final class Start {
    public static void main(String[] args) {
        // The sandbox loads its own copy of every class, so the file names cross over as a system property.
        System.setProperty("ks.start.files", String.join(",", args));
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
