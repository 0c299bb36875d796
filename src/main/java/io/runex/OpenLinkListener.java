/*
 * Opens a fixed address in the default browser when its button is clicked.
 */
package io.runex;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

/**
 * The action listener for the 'here' button.
 */
final class OpenLinkListener implements ActionListener {
    private final URI url;

    OpenLinkListener(URI url) {
        this.url = url;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (Desktop.isDesktopSupported()) {
            try {
                // A failed launch throws IOException, which is swallowed, so the user sees
                // nothing.
                Desktop.getDesktop().browse(url);
            } catch (IOException ex) {
                //ignored
            }
        }
    }
}
