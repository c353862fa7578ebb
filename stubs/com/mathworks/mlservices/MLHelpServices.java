package com.mathworks.mlservices;

/**
 * Stand-in for the host application's help services: it only names a product's help map file.
 */
public class MLHelpServices
{
    /**
     * The path of the help map file mapName of product, such as doc/images/images.map. No file is
     * opened.
     */
    public static String getMapfileName(String product, String mapName)
    {
        return "doc/" + product + "/" + mapName + ".map";
    }
}
