/*
 * Drives the repair tool end to end from a JUnit test, with user.home pointed at a temporary home
 * that holds a config folder and a data folder, each with one file. Each repair test builds a
 * RepairFrame, then uses the find, button and showingPane helpers to select a choice, press Start
 * Repair and answer the dialogs on the Swing thread. It then checks which folders were emptied.
 * tearDown restores user.home and disposes whatever frame the test stored in the frame field.
 */
package io.runex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each job of the repair tool through a real frame, its buttons and its dialogs.
 */
public final class RepairToolTest {
    /**
     * The address the guide button is expected to open; guideButtonOpensTheGuideInTheBrowser
     * compares it with the logged line.
     */
    private static final String GUIDE = "https://support.example/forums/index.php?/topic/3033-general-client-fixes/";

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private String oldHome;
    private File config;
    private File data;
    private RepairFrame frame;

    @Before
    public void setUp() throws IOException {
        oldHome = System.getProperty("user.home");
        config = tmp.newFolder(".runex");
        data = tmp.newFolder(".runex-data");
        Files.writeString(new File(config, "settings.ini").toPath(), "x");
        Files.writeString(new File(tmp.newFolder(".runex-data", "cache"), "main.dat").toPath(), "x");
        // Set last, after the folders exist, so that Program resolves both folders inside the
        // temporary root.
        System.setProperty("user.home", tmp.getRoot().getPath());
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("user.home", oldHome);
        if (frame != null) {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    public void startShowsTheRepairWindow() throws Exception {
        // If main shows no RepairFrame, frame stays null and the title check below throws a
        // NullPointerException.
        Program.main(new String[0]);
        for (Frame f : Frame.getFrames()) {
            if (f instanceof RepairFrame && f.isShowing()) {
                frame = (RepairFrame) f;
            }
        }
        assertEquals("Runex Repair Tool", frame.getTitle());
        List<JRadioButton> choices = find(frame, JRadioButton.class);
        // Eight radio buttons in depth-first order: the first is selected by default and the last
        // is Other.
        assertEquals(8, choices.size());
        assertTrue(choices.get(0).isSelected());
        assertEquals("Other", choices.get(7).getText());
        // button throws an AssertionError when no button matches, so these two calls check that
        // both buttons exist.
        button("Start Repair");
        button("here");
    }

    @Test
    public void repairClearsTheConfigFolderOnly() throws Exception {
        String message = repair("Client is blank (just a gray background)", JOptionPane.YES_OPTION);
        assertTrue(message.startsWith("Repair is complete!"));
        // list() returns null for a missing directory, so a length of 0 also shows that the config
        // folder exists again.
        assertEquals(0, config.list().length);
        assertTrue(new File(data, "cache/main.dat").exists());
    }

    @Test
    public void repairForOtherClearsBothFolders() throws Exception {
        String message = repair("Other", JOptionPane.YES_OPTION);
        assertTrue(message.startsWith("Repair is complete!"));
        assertEquals(0, config.list().length);
        assertEquals(0, data.list().length);
    }

    @Test
    public void answeringNoTouchesNothing() throws Exception {
        String message = repair("Other", JOptionPane.NO_OPTION);
        assertEquals("Please close the Runex client!", message);
        assertTrue(new File(config, "settings.ini").exists());
        assertTrue(new File(data, "cache/main.dat").exists());
    }

    @Test
    public void repairStopsAndSaysSoWhenAFileCannotBeDeleted() throws Exception {
        // As root only the immutable flag makes a delete fail, as a file locked by a running client does.
        File locked = new File(config, "settings.ini");
        // Fails fast if chattr is missing or not permitted, rather than running the repair against
        // a file that can still be deleted.
        assertEquals(0, new ProcessBuilder("chattr", "+i", locked.getPath()).start().waitFor());
        try {
            String message = repair("Other", JOptionPane.YES_OPTION);
            // The data file surviving shows that the repair stops at the first folder it cannot
            // clear.
            assertEquals("Repair failed!\nCould not clear " + config.getPath() + "/\nPlease close the Runex client!", message);
            assertTrue(new File(data, "cache/main.dat").exists());
        } finally {
            // Runs in finally so that TemporaryFolder can delete the file afterwards.
            new ProcessBuilder("chattr", "-i", locked.getPath()).start().waitFor();
        }
    }

    @Test
    public void folderRules() {
        File missing = new File(tmp.getRoot(), "missing");
        assertFalse(Program.deleteRecursively(missing));
        System.setProperty("user.home", missing.getPath());
        // A user.home that does not exist makes getRunexPath return null instead of creating a
        // folder.
        assertNull(Program.getRunexPath());
    }

    @Test
    public void guideButtonOpensTheGuideInTheBrowser() throws Exception {
        File log = new File(System.getenv("STUB_BROWSER_LOG"));
        log.delete();
        frame = new RepairFrame();
        AbstractButton guide = button("here");
        SwingUtilities.invokeAndWait(guide::doClick);
        // Polls up to 100 times at 100 ms, about ten seconds, for the log file to get content.
        for (int i = 0; i < 100 && log.length() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(Collections.singletonList(GUIDE), Files.readAllLines(log.toPath()));
    }

    /**
     * Picks a choice, presses Start Repair, answers the confirm dialog and returns the message that follows.
     */
    private String repair(String choice, int answer) throws Exception {
        frame = new RepairFrame();
        AbstractButton radio = button(choice);
        SwingUtilities.invokeAndWait(() -> radio.setSelected(true));
        // invokeLater rather than invokeAndWait: the confirm dialog is modal, so doClick blocks
        // until it closes, and waiting for it here would deadlock.
        SwingUtilities.invokeLater(button("Start Repair")::doClick);
        JOptionPane confirm = showingPane();
        assertTrue(confirm.getMessage().toString().startsWith("Is your Runex client(s) closed?"));
        // Setting the value closes the dialog as if the user had clicked, which lets the next
        // message dialog appear.
        SwingUtilities.invokeAndWait(() -> confirm.setValue(answer));
        JOptionPane message = showingPane();
        SwingUtilities.invokeAndWait(() -> message.setValue(JOptionPane.OK_OPTION));
        return message.getMessage().toString();
    }

    private static JOptionPane showingPane() throws InterruptedException {
        // 200 tries of 50 ms give about ten seconds for a dialog to appear. The first JOptionPane
        // inside any showing JDialog is returned.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !find(w, JOptionPane.class).isEmpty()) {
                    return find(w, JOptionPane.class).get(0);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog showed");
    }

    private AbstractButton button(String text) {
        for (AbstractButton b : find(frame, AbstractButton.class)) {
            // The second test matches HTML labels, where the text sits between tags, for example
            // "here" inside an html anchor.
            if (b.getText().equals(text) || b.getText().contains(">" + text + "<")) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Collects matches depth-first, each parent before its children. It also recurses into matched
     * components, since every Swing component is a Container.
     */
    private static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }
}
