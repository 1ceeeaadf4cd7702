// Stand-in for Minecraft's NbtIo: writes and reads a CompoundTag in a plain binary form of its own.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;

public final class NbtIo {
    private NbtIo() {}

    public static void write(CompoundTag tag, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(path)))) {
            write(tag, out);
        }
    }

    public static CompoundTag read(Path path) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(path)))) {
            // No root type byte or name is read, so a file written by Minecraft's NbtIo does not
            // parse here.
            return (CompoundTag) read(Tag.TAG_COMPOUND, in);
        }
    }

    /** A list writes its element type and size, a compound type, name and value per entry, then TAG_END. */
    private static void write(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof IntTag t) out.writeInt(t.value());
        else if (tag instanceof LongTag t) out.writeLong(t.value());
        else if (tag instanceof StringTag t) out.writeUTF(t.value());
        else if (tag instanceof IntArrayTag t) {
            out.writeInt(t.data().length);
            for (int v : t.data()) out.writeInt(v);
        } else if (tag instanceof ListTag t) {
            out.writeByte(t.isEmpty() ? Tag.TAG_END : t.get(0).getId());
            out.writeInt(t.size());
            for (Tag e : t) write(e, out);
        } else {
            CompoundTag c = (CompoundTag) tag;
            for (String k : c.getAllKeys()) {
                out.writeByte(c.get(k).getId());
                out.writeUTF(k);
                write(c.get(k), out);
            }
            out.writeByte(Tag.TAG_END);
        }
    }

    private static Tag read(byte id, DataInput in) throws IOException {
        switch (id) {
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY:
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            case Tag.TAG_LIST:
                byte type = in.readByte();
                ListTag list = new ListTag();
                for (int n = in.readInt(); n > 0; n--) list.add(read(type, in));
                return list;
            default: // TAG_COMPOUND
                CompoundTag c = new CompoundTag();
                for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) c.put(in.readUTF(), read(t, in));
                return c;
        }
    }
}
