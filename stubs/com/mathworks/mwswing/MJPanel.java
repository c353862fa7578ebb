package com.mathworks.mwswing;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Stand-in for the host application's MJPanel: a plain JPanel.
 */
public class MJPanel extends JPanel
{
    public MJPanel()
    {
        super();
    }

    public MJPanel(LayoutManager layout)
    {
        super(layout);
    }
}
