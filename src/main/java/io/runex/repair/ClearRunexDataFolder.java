package io.runex.repair;

import io.runex.Program;

import java.io.File;

/**
 * The repair step to delete the contents of the data folder.
 *
 */
public final class ClearRunexDataFolder extends RepairStep {
    @Override
    public final void run() {
        // Removes the folder itself too; the next getRunexDataPath call recreates it.
        String path = Program.getRunexDataPath();
        if (!Program.deleteRecursively(new File(path))) {
            throw new IllegalStateException("Could not clear " + path);
        }
    }
}
