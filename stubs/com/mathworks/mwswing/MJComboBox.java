package com.mathworks.mwswing;

import javax.swing.JComboBox;

/**
 * Stand-in for the host application's MJComboBox: a plain JComboBox of entries.
 */
public class MJComboBox extends JComboBox<Object>
{
    public MJComboBox()
    {
        super();
    }
}
