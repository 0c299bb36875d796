package io.runex.repair;

import io.runex.RepairFrame;

import javax.swing.JOptionPane;

/**
 * An element in a repair chain.
 *
 */
public abstract class RepairStep {
    /**
     * Runs this step of the repair scheme.
     *
     * @throws IllegalStateException when the step could not do its work
     */
    public abstract void run();

    /**
     * Run all the repair steps in a <code>RepairStep[]</code> array.
     *
     * @param frame
     *            the frame
     * @param steps
     *            the steps that need to be run
     */
    public static void runSteps(RepairFrame frame, RepairStep[] steps) {
        int result = JOptionPane.showConfirmDialog(frame, "Is your Runex client(s) closed?\nThis repair tool may not work "
                + "properly if it's still open!");

        // No, Cancel or closing the dialog runs no step at all.
        if (result == JOptionPane.YES_OPTION) {
            // Runs in array order; a step that fails skips the rest and shows its failure instead of
            // the completion message.
            try {
                for (RepairStep step : steps) {
                    step.run();
                }
            } catch (IllegalStateException e) {
                JOptionPane.showMessageDialog(frame, "Repair failed!\n" + e.getMessage() + "\nPlease close the Runex client!");
                return;
            }

            JOptionPane.showMessageDialog(frame, "Repair is complete!\nPlease load your Runex client.");
        } else {
            JOptionPane.showMessageDialog(frame, "Please close the Runex client!");
        }
    }
}
