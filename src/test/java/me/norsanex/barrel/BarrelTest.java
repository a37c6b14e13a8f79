/*
 * Checks that items and arrays come back unchanged from Barrel's string form, and what each method
 * returns for null, empty or undecodable input.
 */
package me.norsanex.barrel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class BarrelTest {

    @Test
    public void itemRoundTrip() {
        ItemStack item = new ItemStack(Material.DIAMOND, 3);
        String data = Barrel.serializeItem(item);

        // Encoded text may hold only letters, digits, underscore and hyphen.
        assertTrue(data.matches("[A-Za-z0-9_-]+"));
        assertEquals(item, Barrel.deserializeItem(data));
        assertNull(Barrel.serializeItem(null));
        assertNull(Barrel.deserializeItem(null));
        assertNull(Barrel.deserializeItem(""));
    }

    @Test
    public void arrayRoundTripKeepsEmptySlots() {
        // A trailing null checks that empty slots at the end are kept, not trimmed.
        ItemStack[] items = {new ItemStack(Material.STONE, 64), null, new ItemStack(Material.APPLE, 2), null};

        assertArrayEquals(items, Barrel.deserializeArray(Barrel.serializeArray(items)));
        assertNull(Barrel.serializeArray(null));
        // An empty array encodes to null, while null or empty text decodes to a zero-length array,
        // not null.
        assertNull(Barrel.serializeArray(new ItemStack[0]));
        assertEquals(0, Barrel.deserializeArray(null).length);
        assertEquals(0, Barrel.deserializeArray("").length);
    }

    @Test
    public void foreignDataGivesEmptyArray() {
        // Undecodable text must give an empty array, not throw.
        assertEquals(0, Barrel.deserializeArray("AAAA").length);
    }
}
