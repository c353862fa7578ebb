package com.mathworks.services.settings;

/**
 * Stand-in for the host application's DoubleSetting: a double value stored under a setting path.
 */
public class DoubleSetting extends Setting
{
    public DoubleSetting(SettingPath path, String name)
    {
        super(path, name);
    }

    public double get()
    {
        return Double.parseDouble(getString());
    }

    public void set(double value)
    {
        setString(String.valueOf(value));
    }
}
