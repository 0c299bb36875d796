package io.runex.repair;

import io.runex.Program;

import java.io.File;

/**
 * The repair step to delete the contents of the configuration folder.
 *
 */
public final class ClearRunexFolder extends RepairStep {
    @Override
    public final void run() {
        // Removes the folder itself too; the next getRunexPath call recreates it.
        String path = Program.getRunexPath();
        if (!Program.deleteRecursively(new File(path))) {
            throw new IllegalStateException("Could not clear " + path);
        }
    }
}
