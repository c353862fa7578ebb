package com.mathworks.services.settings;

/**
 * Stand-in for the host application's StringSetting: a String value stored under a setting path.
 */
public class StringSetting extends Setting
{
    public StringSetting(SettingPath path, String name)
    {
        super(path, name);
    }

    public String get()
    {
        return getString();
    }

    public void set(String value)
    {
        setString(value);
    }
}
