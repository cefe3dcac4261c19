/*
 * Stand-in for Gecko's crash helper, which no registry serves: it writes no minidump; it takes
 * the descriptors handed to it and closes them.
 */
package org.mozilla.gecko.crashhelper;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class CrashHelper {
    private CrashHelper() {
    }

    public static void crash_generator(String buildId, int pid, int minidumpFd, String tag, int extraFd) {
        for (int fd : new int[] {minidumpFd, extraFd}) {
            try {
                ParcelFileDescriptor.adoptFd(fd).close();
            } catch (IOException ignored) {
                // A descriptor already closed needs nothing more.
            }
        }
    }
}
