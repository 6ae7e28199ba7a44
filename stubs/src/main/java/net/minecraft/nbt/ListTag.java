// Stand-in for Minecraft's ListTag (host program, not rebuilt).
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public boolean add(Tag tag) {
        if (!isEmpty() && tag.getId() != get(0).getId()) throw new UnsupportedOperationException("Mixed tag types in list");
        return super.add(tag);
    }

    public byte getId() { return TAG_LIST; }
}
