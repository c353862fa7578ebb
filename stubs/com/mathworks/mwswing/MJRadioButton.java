package com.mathworks.mwswing;

import javax.swing.JRadioButton;

/**
 * Stand-in for the host application's MJRadioButton: a plain JRadioButton.
 */
public class MJRadioButton extends JRadioButton
{
    public MJRadioButton(String text)
    {
        super(text);
    }
}
