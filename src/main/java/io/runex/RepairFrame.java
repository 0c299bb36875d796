/*
 * Builds and shows the repair tool's window entirely in its constructor: eight mutually exclusive
 * symptom choices, a Start Repair button and a borderless button that opens the online repair
 * guide. Only the Other choice reaches StartRepairListener, so the other seven selections lead to
 * the same repair. The window is centred and made visible before the constructor returns.
 */
package io.runex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;

/**
 *
 * The main frame/window
 *
 */
public final class RepairFrame extends JFrame {

    /**
     * The content panel for the main window
     */
    private JPanel contentPanel;

    /**
     * The default constructor
     *
     * @throws URISyntaxException when the repair guide url is invalid
     */
    public RepairFrame() throws URISyntaxException {
        try {
            // A look-and-feel failure is only printed; the window still builds with whatever look
            // is current.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }

        getContentPane().removeAll();
        getContentPane().repaint();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The size is fixed and not resizable, so every stacked row must fit within 400 by 290.
        setSize(new Dimension(400, 290));
        setResizable(false);
        setLayout(new BorderLayout());
        setTitle("Runex Repair Tool");

        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        JLabel text = new JLabel();

        text.setText("Select the error you're experiencing:");
        // Uses the label's default font family at one point larger.
        text.setFont(new Font(text.getFont().getName(), Font.PLAIN, text.getFont().getSize() + 1));
        contentPanel.add(text);

        // The group only makes the radio buttons exclusive; each button is also added to the panel
        // because the group lays nothing out.
        ButtonGroup group = new ButtonGroup();
        JRadioButton error = new JRadioButton("\"Connection Error: Retrying in..\"");
        JRadioButton updated = new JRadioButton("\"Runex has been updated\"");
        JRadioButton loaderror = new JRadioButton("\"Sorry, an error occured whilst loading Runescape\"");
        JRadioButton blank = new JRadioButton("Client is blank (just a gray background)");
        JRadioButton autoupdater = new JRadioButton("Client auto updater closes");
        JRadioButton partial = new JRadioButton("Client partially loads");
        JRadioButton noload = new JRadioButton("Client doesn't load at all");
        JRadioButton other = new JRadioButton("Other");

        group.add(error);
        contentPanel.add(error);

        group.add(updated);
        contentPanel.add(updated);

        group.add(loaderror);
        contentPanel.add(loaderror);

        group.add(blank);
        contentPanel.add(blank);

        group.add(autoupdater);
        contentPanel.add(autoupdater);

        group.add(partial);
        contentPanel.add(partial);

        group.add(noload);
        contentPanel.add(noload);

        group.add(other);
        contentPanel.add(other);

        // Preselecting the first choice means a choice is always selected when Start Repair is
        // pressed.
        error.setSelected(true);

        JButton start = new JButton("Start Repair");

        contentPanel.add(start);

        // Only the Other button is handed over, since the listener picks its step list from that
        // one button's state.
        start.addActionListener(new StartRepairListener(other, this));

        // A malformed address throws URISyntaxException out of the constructor, where main catches
        // it.
        URI url = new URI("https://support.example/forums/index.php?/topic/3033-general-client-fixes/");
        JButton guideLink = new JButton();

        guideLink.setText("<html>Note: If none of these work for you, click <a href=\\\"url\\\">here</a> for our repair guide");
        guideLink.setHorizontalAlignment(SwingConstants.LEFT);
        // Without border, opacity and content fill, the button renders like plain link text.
        guideLink.setBorderPainted(false);
        guideLink.setOpaque(false);
        guideLink.setContentAreaFilled(false);

        guideLink.addActionListener(new OpenLinkListener(url));
        contentPanel.add(guideLink);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window: on a 1920 by 1080 screen it goes to (960 - 200, 540 - 145) = (760,
        // 395).
        setLocation(screen.width / 2 - getSize().width / 2, screen.height / 2 - getSize().height / 2);

        add(contentPanel);
        setVisible(true);
    }
}
