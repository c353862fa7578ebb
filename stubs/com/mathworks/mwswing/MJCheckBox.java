package com.mathworks.mwswing;

import javax.swing.JCheckBox;

/**
 * Stand-in for the host application's MJCheckBox: a plain JCheckBox.
 */
public class MJCheckBox extends JCheckBox
{
    public MJCheckBox(String text)
    {
        super(text);
    }
}
