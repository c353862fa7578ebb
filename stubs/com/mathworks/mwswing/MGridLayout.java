package com.mathworks.mwswing;

import java.awt.GridLayout;

/**
 * Stand-in for the host application's MGridLayout: a plain GridLayout.
 */
public class MGridLayout extends GridLayout
{
    public MGridLayout(int rows, int cols)
    {
        super(rows, cols);
    }

    /**
     * The host's layout flags are taken and not used.
     */
    public MGridLayout(int rows, int cols, int hgap, int vgap, int flags)
    {
        super(rows, cols, hgap, vgap);
    }
}
