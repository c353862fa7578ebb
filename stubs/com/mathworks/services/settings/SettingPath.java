package com.mathworks.services.settings;

/**
 * Stand-in for the host application's SettingPath: a root, such as "images", and the child nodes
 * below it.
 */
public class SettingPath
{
    private final String fRoot;
    private final String fNodePath;
    private final String fFactoryPrefix;

    public SettingPath(String root, String[] children)
    {
        fRoot = root;
        fNodePath = children.length == 0 ? root : root + "/" + String.join("/", children);
        fFactoryPrefix = children.length == 0 ? "" : String.join(".", children) + ".";
    }

    /**
     * The java.util.prefs node of this path, such as "images/imshow".
     */
    String getNodePath()
    {
        return fNodePath;
    }

    String getRoot()
    {
        return fRoot;
    }

    /**
     * The key of a setting in its root's factory file: "imshow.BorderStyle", or "UseIPPL" at the
     * root.
     */
    String getFactoryKey(String name)
    {
        return fFactoryPrefix + name;
    }
}
