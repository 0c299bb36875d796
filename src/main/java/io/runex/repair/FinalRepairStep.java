package io.runex.repair;

import io.runex.Program;

/**
 * The last repair step: makes the configuration and data folders exist again.
 *
 */
public final class FinalRepairStep extends RepairStep {
    @Override
    public final void run() {
        // Recreates the folders that the steps before removed; a folder left in place stays as it is.
        Program.getRunexPath();
        Program.getRunexDataPath();
    }
}
