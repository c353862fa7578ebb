package com.mathworks.services.settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.prefs.Preferences;

/**
 * Stand-in for the host application's settings store. A value is kept through java.util.prefs
 * under the user root, in the node of its path, so it lasts between runs. A value that was never
 * set reads its factory value from the class path resource settings/ROOT.properties, which is
 * read once for each root.
 */
abstract class Setting
{
    private static final Map<String, Properties> sFactoryValues = new ConcurrentHashMap<>();

    private final Preferences fNode;
    private final String      fName;
    private final String      fFactoryValue;

    Setting(SettingPath path, String name)
    {
        fNode = Preferences.userRoot().node(path.getNodePath());
        fName = name;
        fFactoryValue = sFactoryValues.computeIfAbsent(path.getRoot(), Setting::readFactoryValues)
            .getProperty(path.getFactoryKey(name));
    }

    String getString()
    {
        return fNode.get(fName, fFactoryValue);
    }

    void setString(String value)
    {
        fNode.put(fName, value);
    }

    private static Properties readFactoryValues(String root)
    {
        Properties values = new Properties();
        try (InputStream in = Setting.class.getResourceAsStream("/settings/" + root + ".properties")) {
            if (in != null) {
                values.load(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }
}
