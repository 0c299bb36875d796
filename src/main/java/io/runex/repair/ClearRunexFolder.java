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
        Program.deleteRecursively(new File(Program.getRunexPath()));
    }
}
