/*
 * Builds an image viewer window holding a MagnificationComboBox and a button that opens a modal
 * Preferences dialog built around ImagesPrefPanel. Events from the box go to magnificationChosen,
 * which works out a magnification and writes it back into the box through setMag. The shared
 * static flag sSettingMag is raised around that write-back. The dialog's OK button commits only
 * after validation passes, Cancel commits with false, and Help prints the two help strings.
 */
import com.mathworks.toolbox.images.ImagesPrefPanel;
import com.mathworks.toolbox.images.MagnificationComboBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Plays the host application's part: an image viewer's window with a MagnificationComboBox, and a
 * Preferences dialog that holds the ImagesPrefPanel.
 */
public class HostExample
{
    /**
     * Assigned in showViewer before the frame is shown, so it is set before any event can reach
     * magnificationChosen.
     */
    private static MagnificationComboBox sMagBox;
    /**
     * True only while magnificationChosen is writing a value back, so any action event that setMag
     * raises in that span returns at once instead of being handled again.
     */
    private static boolean               sSettingMag = false;

    public static void main(String[] args)
    {
        // Swing components must be built and used on the event dispatch thread, so the viewer is
        // built there.
        SwingUtilities.invokeLater(HostExample::showViewer);
    }

    private static void showViewer()
    {
        JFrame frame = new JFrame("Image viewer");
        sMagBox = new MagnificationComboBox();
        sMagBox.setMag(1.0);
        sMagBox.addActionListener(HostExample::magnificationChosen);

        JButton prefs = new JButton("Preferences...");
        prefs.addActionListener(e -> showPreferences(frame));

        frame.setLayout(new FlowLayout());
        frame.add(sMagBox);
        frame.add(prefs);
        // Closing the viewer ends the whole program, including any open dialog.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Takes an entry picked from the list, or text typed and entered, as a viewer would.
     */
    private static void magnificationChosen(ActionEvent e)
    {
        double mag;
        if (sSettingMag) {
            return;
        } else if ("comboBoxEdited".equals(e.getActionCommand())) {
            mag = sMagBox.findMagnification();
        } else if (sMagBox.isPopupVisible() && sMagBox.getSelectedIndex() >= 0) {
            mag = sMagBox.getSelectedScreenPerImagePixel(sMagBox.getSelectedIndex());
        } else {
            return;
        }
        // The flag stays up until setMag returns.
        sSettingMag = true;
        sMagBox.setMag(mag);
        sSettingMag = false;
        // Prints the rounded percent form; for example, 0.5 prints "magnification: 50%".
        System.out.println("magnification: " + MagnificationComboBox.toPercentString(mag));
    }

    /**
     * A modal dialog with OK, Cancel and Help, as the host's Preferences dialog calls the panel.
     */
    private static void showPreferences(JFrame owner)
    {
        // The dialog is modal, so setVisible below blocks until one of the buttons disposes it.
        JDialog dialog = new JDialog(owner, "Preferences", true);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            // If validation fails, nothing is committed and the dialog stays open.
            if (ImagesPrefPanel.validatePrefsPanel()) {
                ImagesPrefPanel.commitPrefsChanges(true);
                dialog.dispose();
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> {
            // Passing false is the cancel path; the tests expect it to leave stored settings
            // untouched.
            ImagesPrefPanel.commitPrefsChanges(false);
            dialog.dispose();
        });
        JButton help = new JButton("Help");
        help.addActionListener(e -> {
            // Element 0 is the help map file name and element 1 is the topic, as the help test
            // expects.
            String[] info = ImagesPrefPanel.getHelpInfo();
            System.out.println("help: " + info[0] + " " + info[1]);
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        buttons.add(help);
        // A new panel is created each time the dialog opens, so its controls load the values
        // stored at that moment.
        dialog.add(ImagesPrefPanel.createPrefsPanel(), BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }
}
