// Stand-in for the Bukkit API that the server provides at run time; not shipped in the jar.
package org.bukkit;

public enum Material {
    DIAMOND, STONE, APPLE
}
