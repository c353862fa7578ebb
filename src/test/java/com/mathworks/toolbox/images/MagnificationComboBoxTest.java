/*
 * Tests how MagnificationComboBox converts between magnifications (1.0 meaning 100%) and text.
 * setMag either selects a matching preset entry or shows the value in the editor with no
 * selection. findMagnification parses the editor text, falls back to the current value and clamps
 * to the minimum. toPercentString rounds according to the size of the value, and the static parser
 * accepts numbers with or without a percent sign.
 */
package com.mathworks.toolbox.images;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MagnificationComboBoxTest
{
    @Test
    void setMagSelectsAMatchingPresetAndShowsTheValue()
    {
        MagnificationComboBox box = new MagnificationComboBox();
        // 0.333 rounds to the preset "33%", so that entry is selected, and the reported
        // magnification becomes the preset's 0.33.
        box.setMag(0.333);
        assertEquals("33%", box.getSelectedItem());
        assertEquals(0.33, box.getSelectedMagnification(), 1e-9);

        box.setMag(0.25);
        // No preset matches 0.25, so nothing is selected, and the exact value is kept and shown as
        // "25%".
        assertEquals(-1, box.getSelectedIndex());
        assertEquals("25%", box.getEditor().getItem());
        assertEquals(0.25, box.getSelectedMagnification(), 1e-9);
    }

    @Test
    void findMagnificationReadsTypedText()
    {
        MagnificationComboBox box = new MagnificationComboBox();
        box.setMag(0.5);
        // A bare number is read as a percent: 150 becomes 1.5.
        box.getEditor().setItem("150");
        assertEquals(1.5, box.findMagnification(), 1e-9);
        // Unparseable text keeps the current 0.5.
        box.getEditor().setItem("abc");
        assertEquals(0.5, box.findMagnification(), 1e-9);
        box.setMinAllowableMag(0.05);
        // 0% is below the minimum set just above, so 0.05 is returned.
        box.getEditor().setItem("0%");
        assertEquals(0.05, box.findMagnification(), 1e-9);
    }

    @Test
    void toPercentStringRoundsByRange()
    {
        assertEquals("Fit to window", MagnificationComboBox.toPercentString(Double.NaN));
        assertEquals("50%", MagnificationComboBox.toPercentString(0.5));
        // Values from 10% up round to whole percents: 66.66 becomes 67.
        assertEquals("67%", MagnificationComboBox.toPercentString(0.6666));
        // Smaller values keep three significant digits: 1.2345% becomes 1.23%, and 0.1234% becomes
        // 0.123%.
        assertEquals("1.23%", MagnificationComboBox.toPercentString(0.012345));
        assertEquals("0.123%", MagnificationComboBox.toPercentString(0.001234));
    }

    @Test
    void magnificationFromStringTakesNumbersAndPercents()
    {
        assertEquals(1.5, MagnificationComboBox.getDoubleMagnificationFromString("150", 7), 1e-9);
        assertEquals(1.5, MagnificationComboBox.getDoubleMagnificationFromString("150%", 7), 1e-9);
        // The minus sign is dropped, so -150 still gives 1.5.
        assertEquals(1.5, MagnificationComboBox.getDoubleMagnificationFromString("-150", 7), 1e-9);
        // For unparseable text, the fallback 7 comes back as given, not divided by 100.
        assertEquals(7, MagnificationComboBox.getDoubleMagnificationFromString("abc%", 7), 1e-9);
    }
}
