/*
 * Runs the repair for the Start Repair button, choosing the step list by whether the Other choice
 * is selected; RepairStep.runSteps then asks for confirmation and runs the steps in order.
 */
package io.runex;

import io.runex.repair.ClearRunexDataFolder;
import io.runex.repair.ClearRunexFolder;
import io.runex.repair.FinalRepairStep;
import io.runex.repair.RepairStep;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

/**
 * The action listener for the 'Start Repair' button.
 */
final class StartRepairListener implements ActionListener {
    private final JRadioButton otherButton;
    private final RepairFrame frame;

    StartRepairListener(JRadioButton otherButton, RepairFrame frame) {
        this.otherButton = otherButton;
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
         // Other clears both the config and data folders; every other choice clears only the
         // config folder before the final step.
         if (otherButton.isSelected()){
            RepairStep.runSteps(frame, new RepairStep[]{
                    new ClearRunexFolder(),
                    new ClearRunexDataFolder(),
                    new FinalRepairStep()
            });
        } else {
            RepairStep.runSteps(frame, new RepairStep[]{
                    new ClearRunexFolder(),
                    new FinalRepairStep()
            });
        }
    }
}
