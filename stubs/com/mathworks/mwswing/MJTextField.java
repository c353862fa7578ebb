package com.mathworks.mwswing;

import javax.swing.JTextField;

/**
 * Stand-in for the host application's MJTextField: a plain JTextField.
 */
public class MJTextField extends JTextField
{
    public MJTextField(String text)
    {
        super(text);
    }
}
