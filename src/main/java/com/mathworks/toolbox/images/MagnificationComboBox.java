/*
 * Editable combo box offering preset magnifications as percent strings, plus static helpers that
 * convert between magnification fractions (1.0 meaning 100%) and display text. setMag records a
 * value, selects a matching preset if one lies within 0.01, and writes its text to the editor. The
 * getters parse the editor or selected text back, falling back to the last set value and clamping
 * to a minimum.
 */
package com.mathworks.toolbox.images;

import com.mathworks.mwswing.MJComboBox;

import java.awt.Cursor;

/**
 * MJComboBox with magnification entries.
 */
public class MagnificationComboBox extends MJComboBox
{        
    /**
     * Index 0 holds NaN, which toPercentString shows as "Fit to window"; the other entries are
     * screen pixels per image pixel.
     */
    private double[] fScreenPerImagePixelArray = {
        Double.NaN,
        0.33, //1/3
        0.5,  //1/2
        0.67, //2/3
        1.00, 
        2.00, 
        4.00, 
        8.00  
    };

    private double fMag;
    /**
     * Lower bound applied to magnifications parsed by the instance getters, so "0%" becomes this
     * value instead of 0.
     */
    private double fMinAllowableMag = 1.0e-10;

    public MagnificationComboBox() 
    {
        super();

        for (int i = 0; i < fScreenPerImagePixelArray.length; i++) {
            addItem(toPercentString(fScreenPerImagePixelArray[i]));
        }

        getEditor().getEditorComponent().setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        
        setEditable(true);
    }

    public void setMinAllowableMag(double fMinAllowableMag)
    {
        this.fMinAllowableMag = fMinAllowableMag;
    } 
    
    private double getMinAllowableMag()
    {
        return fMinAllowableMag;
    } 

    double findMinAllowableMag(double mag)
    {
        return Math.max(mag, getMinAllowableMag());
    } 

    public double getSelectedScreenPerImagePixel(int index)
    {
        return fScreenPerImagePixelArray[index];
    } 
    
    public void setMag(double mag)
    {
        fMag = mag;

        setSelectedIndex(-1);

        // Starts at 1 to skip the NaN entry; 0.665 matches 0.67, while 0.6 matches nothing and
        // leaves no selection.
        for (int i = 1; i < fScreenPerImagePixelArray.length; i++) {
            if (Math.abs(mag - fScreenPerImagePixelArray[i]) < 0.01) {
                setSelectedIndex(i);
                break;
            }
        }
        
        updateString(mag);
    }

    public double getMag()
    {
        return fMag;
    } 

    private void updateString(double mag)
    {
        getEditor().setItem(toPercentString(mag));
    }

    public void updateString()
    {
        updateString(getMag());
    }

    public static String toPercentString(double mag)
    {
        String percentString;
        
        if (Double.isNaN(mag)) {
            percentString = "Fit to window";
        } else {
            double percent = toPercent(mag);

            // Whole percents print without decimals (2.0 gives "200%"); otherwise the value from
            // toPercent is printed as a decimal.
            double rounded = Math.round(percent);
            if (rounded == percent) {
                percentString = "" + ((int)percent) + "%";
            } else if (rounded >= 10.0) {
                percentString = "" + ((int)rounded) + "%";
            } else if (rounded >= 1.0) {
                percentString = "" + (percent)+ "%";
            } else {
                percentString = "" + (percent) + "%";
            }
        }
        return percentString;
    }
    
    public static double toPercent(double mag)
    {
        double exactPercent = mag * 100;
        double percent;

        // Keeps whole values, rounds to an integer from 10 upward, to two decimals from 1 upward,
        // and to three below that: 0.05678 gives 5.68 and 0.001234 gives 0.123.
        double rounded = Math.round(exactPercent);
        if (rounded == exactPercent) {
            percent = exactPercent;
        } else if (rounded >= 10.0) {
            percent = rounded;
        } else if (rounded >= 1.0) {
            percent = (Math.round(exactPercent * 100.0) / 100.0);
        } else {
            percent = (Math.round(exactPercent * 1000.0) / 1000.0);
        }

        return percent;        
    }
    
    public double findMagnification()
    {
        return getValidMagnificationFromString((String)getEditor().getItem());
    } 

    /**
     * With no preset selected, the last setMag value is returned; the "Fit to window" entry does
     * not parse, so it yields the getMag fallback.
     */
    public double getSelectedMagnification()
    {
        if (getSelectedIndex() < 0) {
            return fMag;
        } else {
            return getValidMagnificationFromString((String)getSelectedItem());
        }
    } 

    private double getValidMagnificationFromString(String s)
    {
        double mag = getDoubleMagnificationFromString(s, getMag());
        return findMinAllowableMag(mag);
    } 

    /**
     * Accepts a plain number or one ending in "%", divides it by 100 and drops the sign; text
     * matching neither form returns defaultValue.
     */
    public static double getDoubleMagnificationFromString(String s, double defaultValue)
    {
        double mag;
            
        try {
            mag = Math.abs(Double.valueOf(s).doubleValue()) / 100.0;
        } catch (NumberFormatException e) {
            if (s.endsWith("%")) {
                try {
                    mag = Math.abs(Double.valueOf(s.substring(0,s.length()-1)).doubleValue()) / 100.0;
                } catch (NumberFormatException ee) {
                    mag = defaultValue;
                }
            } else {
                mag = defaultValue;
            }
        }
            
        return mag;
    } 
} // MagnificationComboBox
