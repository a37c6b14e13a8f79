/*
 * Converts Bukkit ItemStacks to and from URL-safe Base64 strings without padding, either one item
 * or a whole array. A single item is the Base64 of its Bukkit object stream, uncompressed. An
 * array is a two-byte slot count, then for each slot a four-byte length and that item's
 * object-stream bytes (or -1 for an empty slot), all deflated before encoding. The private helpers
 * build and read the per-item bytes. I/O errors are printed and become null, or an empty array
 * when decoding arrays.
 */
package me.norsanex.barrel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public class Barrel {

    /**
     * Writes an item to a string
     * @param item ItemStack to write
     * @return The itemStack encoded as base64
     */
    public static String serializeItem(ItemStack item) {
        // A null item and a failed write both give null, so callers cannot tell them apart.
        if (item == null) return null;

        try (ByteArrayOutputStream output = new ByteArrayOutputStream();
             BukkitObjectOutputStream dataOut = new BukkitObjectOutputStream(output)) {

            dataOut.writeObject(item);

            // This format is not compressed and has no count header, so its output cannot be read
            // by deserializeArray, nor can array output be read here.
            return Base64.getUrlEncoder().withoutPadding().encodeToString(output.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Deserializes an item from a string
     * @param data The raw data
     * @return Deserialized ItemStack
     */
    public static ItemStack deserializeItem(String data) {
        if (data == null || data.isEmpty()) return null;

        try (ByteArrayInputStream input = new ByteArrayInputStream(Base64.getUrlDecoder().decode(data));
             BukkitObjectInputStream dataIn = new BukkitObjectInputStream(input)) {

            return (ItemStack) dataIn.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Serializes an array of items to a string
     * @param items ItemStack array to serialize
     * @return The serialized array of items
     */
    public static String serializeArray(ItemStack[] items) {
        // Both null and a zero-length array encode as null, which deserializeArray turns back into
        // an empty array.
        if (items == null || items.length == 0) return null;

        try (ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
             DeflaterOutputStream deflater = new DeflaterOutputStream(byteOut, new Deflater(Deflater.BEST_COMPRESSION));
             DataOutputStream out = new DataOutputStream(deflater)) {

            // Example: [sword, null] becomes a short 2, the sword's length and bytes, then the int
            // -1.
            out.writeShort(items.length);

            for (ItemStack item : items) {
                if (item == null) {
                    // The -1 marker keeps the slot position, so a null at index 1 decodes back to
                    // a null at index 1.
                    out.writeInt(-1);
                    continue;
                }

                byte[] bytes = serializeItemBytes(item);
                out.writeInt(bytes.length);
                out.write(bytes);
            }

            out.flush();
            // The deflater must write its final block here, because the streams are only closed
            // after the return expression has already read byteOut.
            deflater.finish();

            return Base64.getUrlEncoder().withoutPadding().encodeToString(byteOut.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Deserializes an array of items from a string
     * @param data The raw data
     * @return The unserialized array of items
     */
    public static ItemStack[] deserializeArray(String data) {
        if (data == null || data.isEmpty()) return new ItemStack[0];

        // The layers undo serializeArray in reverse: Base64 decode, then inflate, then read the
        // fixed-size fields.
        try (DataInputStream input = new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(data))))) {
            ItemStack[] items = new ItemStack[input.readShort()];

            for (int i = 0; i < items.length; i++) {
                int size = input.readInt();

                // The slot stays null, matching the marker written for null items.
                if (size == -1) continue;

                items[i] = deserializeItemBytes(readBytes(input, size));
            }

            return items;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Any decode failure discards items already read and returns an empty array rather than
        // null.
        return new ItemStack[0];
    }

    private static byte[] serializeItemBytes(ItemStack item) throws IOException {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream();
             BukkitObjectOutputStream bukkitOut = new BukkitObjectOutputStream(out)) {

            bukkitOut.writeObject(item);

            return out.toByteArray();
        }
    }

    private static ItemStack deserializeItemBytes(byte[] data) throws IOException, ClassNotFoundException {
        try (ByteArrayInputStream input = new ByteArrayInputStream(data);
             BukkitObjectInputStream bukkitInput = new BukkitObjectInputStream(input)) {

            return (ItemStack) bukkitInput.readObject();
        }
    }

    private static byte[] readBytes(DataInputStream input, int size) throws IOException {
        byte[] raw = new byte[size];

        for (int offset = 0; offset < size; ) {
            // A single read may return fewer bytes than asked, which is common from an inflating
            // stream, so the loop repeats until the full item length is filled.
            int read = input.read(raw, offset, size - offset);

            if (read == -1) throw new IOException("End of stream!?");

            offset += read;
        }

        return raw;
    }
}
