/*
 * Round-trips one diamond stack and a three-slot array through Barrel's text form, printing each
 * stored string beside what decodes back.
 */
import java.util.Arrays;

import me.norsanex.barrel.Barrel;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class BarrelExample {

    public static void main(String[] args) {
        String item = Barrel.serializeItem(new ItemStack(Material.DIAMOND, 3));
        System.out.println("Item stored: " + item);
        System.out.println("Item restored: " + Barrel.deserializeItem(item));

        // The null middle slot shows how an empty slot is stored and restored.
        String array = Barrel.serializeArray(new ItemStack[] {
                new ItemStack(Material.STONE, 64), null, new ItemStack(Material.APPLE, 2)});
        System.out.println("Array stored: " + array);
        System.out.println("Array restored: " + Arrays.toString(Barrel.deserializeArray(array)));
    }
}
