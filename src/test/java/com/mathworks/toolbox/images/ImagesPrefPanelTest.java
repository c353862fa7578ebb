/*
 * Tests the preferences panel against settings stored through java.util.prefs. Before each test,
 * the stored "images" node is deleted, so any value never set reads its factory value. Each test
 * builds the panel with createPrefsPanel, finds controls by component name through a recursive
 * search of fPanel, changes or reads them, and checks the stored settings after
 * commitPrefsChanges. The helper methods build settings on the panel's own static nodes, so the
 * assertions read the same store the panel writes.
 */
package com.mathworks.toolbox.images;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.mlservices.MLHelpServices;
import com.mathworks.services.settings.BooleanSetting;
import com.mathworks.services.settings.DoubleSetting;
import com.mathworks.services.settings.StringSetting;

import java.awt.Component;
import java.awt.Container;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ImagesPrefPanelTest
{
    /**
     * The panel that button and field search; each test must assign it before using them.
     */
    private Container fPanel;

    /**
     * Every test starts as a new installation.
     */
    @BeforeEach
    void removeSettings() throws Exception
    {
        // Removing the node also removes its children, so no values left by an earlier test or run
        // can leak into this one.
        Preferences.userRoot().node("images").removeNode();
    }

    @Test
    void newInstallationShowsFactoryValues()
    {
        fPanel = ImagesPrefPanel.createPrefsPanel();
        assertTrue(button("Imshow_LooseBorderRadioButton").isSelected());
        assertFalse(button("Imshow_AxesVisibleCheckBox").isSelected());
        assertTrue(button("Imshow_PercentMagRadioButton").isSelected());
        assertEquals("100%", field("Imshow_PercentMagEditBox").getText());
        assertTrue(button("Imtool_AdaptiveRadioButton").isSelected());
        assertFalse(button("Imtool_OverviewCheckBox").isSelected());
        assertTrue(button("Ippl_EnableCheckBox").isSelected());
    }

    @Test
    void storedValuesShow()
    {
        // The stored border style is upper case yet selects Tight, while the OK test expects
        // "tight" to be written back.
        imshow("BorderStyle").set("TIGHT");
        new BooleanSetting(ImagesPrefPanel.imshowNode, "ShowAxes").set(true);
        // Percent magnifications are stored as plain percent numbers, so 50 shows as "50%".
        imshowPercent().set(50);
        imtool("InitialMagnificationStyle").set("fit");
        new BooleanSetting(ImagesPrefPanel.imagesNode, "UseIPPL").set(false);
        fPanel = ImagesPrefPanel.createPrefsPanel();
        assertTrue(button("Imshow_TightBorderRadioButton").isSelected());
        assertTrue(button("Imshow_AxesVisibleCheckBox").isSelected());
        assertEquals("50%", field("Imshow_PercentMagEditBox").getText());
        assertTrue(button("Imtool_FitRadioButton").isSelected());
        assertFalse(button("Ippl_EnableCheckBox").isSelected());

        imtool("InitialMagnificationStyle").set("numeric");
        imtoolPercent().set(200);
        ImagesPrefPanel.createPrefsPanel();
        assertTrue(button("Imtool_PercentMagRadioButton").isSelected());
        assertEquals("200%", field("Imtool_PercentMagEditBox").getText());
    }

    @Test
    void okWritesWhatTheControlsHold()
    {
        fPanel = ImagesPrefPanel.createPrefsPanel();
        button("Imshow_TightBorderRadioButton").setSelected(true);
        button("Imshow_AxesVisibleCheckBox").setSelected(true);
        // A trailing percent sign is accepted, and 150 is stored.
        field("Imshow_PercentMagEditBox").setText("150%");
        button("Imtool_OverviewCheckBox").setSelected(true);
        button("Imtool_PercentMagRadioButton").setSelected(true);
        // The text cannot be parsed, so the test expects the stored imtool magnification to stay
        // at its factory 100.
        field("Imtool_PercentMagEditBox").setText("abc");
        button("Ippl_EnableCheckBox").setSelected(false);
        ImagesPrefPanel.commitPrefsChanges(true);
        assertEquals("tight", imshow("BorderStyle").get());
        assertTrue(new BooleanSetting(ImagesPrefPanel.imshowNode, "ShowAxes").get());
        // No imshow style button was touched, and the factory Percent choice is written as
        // "numeric".
        assertEquals("numeric", imshow("InitialMagnificationStyle").get());
        assertEquals(150, imshowPercent().get(), 1e-9);
        assertTrue(new BooleanSetting(ImagesPrefPanel.imtoolNode, "OpenOverview").get());
        assertEquals("numeric", imtool("InitialMagnificationStyle").get());
        assertEquals(100, imtoolPercent().get(), 1e-9);
        assertFalse(new BooleanSetting(ImagesPrefPanel.imagesNode, "UseIPPL").get());

        button("Imshow_FitRadioButton").setSelected(true);
        // Fit is selected for imshow, so the test expects the typed 300 to be ignored and 150 to
        // remain stored.
        field("Imshow_PercentMagEditBox").setText("300");
        button("Imtool_FitRadioButton").setSelected(true);
        ImagesPrefPanel.commitPrefsChanges(true);
        assertEquals("fit", imshow("InitialMagnificationStyle").get());
        assertEquals(150, imshowPercent().get(), 1e-9);
        assertEquals("fit", imtool("InitialMagnificationStyle").get());

        button("Imtool_AdaptiveRadioButton").setSelected(true);
        ImagesPrefPanel.commitPrefsChanges(true);
        assertEquals("adaptive", imtool("InitialMagnificationStyle").get());
    }

    @Test
    void cancelWritesNothing()
    {
        fPanel = ImagesPrefPanel.createPrefsPanel();
        button("Imshow_TightBorderRadioButton").setSelected(true);
        button("Imtool_FitRadioButton").setSelected(true);
        button("Ippl_EnableCheckBox").setSelected(false);
        // Nothing is written, so every read below still returns its factory value.
        ImagesPrefPanel.commitPrefsChanges(false);
        assertEquals("loose", imshow("BorderStyle").get());
        assertEquals("adaptive", imtool("InitialMagnificationStyle").get());
        assertTrue(new BooleanSetting(ImagesPrefPanel.imagesNode, "UseIPPL").get());
    }

    @Test
    void helpInfoNamesTheMapFileAndTopic()
    {
        // The expected map file name comes from the help service for the images product, and the
        // topic is a fixed string.
        assertArrayEquals(new String[] {MLHelpServices.getMapfileName("images", "images"),
            "toolbox_preferences_help"}, ImagesPrefPanel.getHelpInfo());
    }

    private static StringSetting imshow(String name)
    {
        return new StringSetting(ImagesPrefPanel.imshowNode, name);
    }

    private static StringSetting imtool(String name)
    {
        return new StringSetting(ImagesPrefPanel.imtoolNode, name);
    }

    private static DoubleSetting imshowPercent()
    {
        return new DoubleSetting(ImagesPrefPanel.imshowNode, "InitialMagnification");
    }

    private static DoubleSetting imtoolPercent()
    {
        return new DoubleSetting(ImagesPrefPanel.imtoolNode, "InitialMagnification");
    }

    private AbstractButton button(String name)
    {
        return (AbstractButton) find(fPanel, name);
    }

    private JTextField field(String name)
    {
        return (JTextField) find(fPanel, name);
    }

    /**
     * The control that the panel named so, at any depth, or null.
     */
    private static Component find(Container parent, String name)
    {
        for (Component child : parent.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            Component found = child instanceof Container ? find((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
