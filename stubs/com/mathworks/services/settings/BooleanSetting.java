package com.mathworks.services.settings;

/**
 * Stand-in for the host application's BooleanSetting: a boolean value stored under a setting path.
 */
public class BooleanSetting extends Setting
{
    public BooleanSetting(SettingPath path, String name)
    {
        super(path, name);
    }

    public boolean get()
    {
        return Boolean.parseBoolean(getString());
    }

    public void set(boolean value)
    {
        setString(String.valueOf(value));
    }
}
