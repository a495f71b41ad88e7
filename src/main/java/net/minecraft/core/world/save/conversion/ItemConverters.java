/*
 * Rewrites legacy item tags in place so that each listed legacy bucket id becomes the single
 * bucket id, with the contents moved into a State string in the Data compound. The recursive entry
 * point walks a whole NBT tree and applies this to every compound it finds.
 */
package net.minecraft.core.world.save.conversion;

import com.mojang.nbt.tags.CompoundTag;
import com.mojang.nbt.tags.ListTag;
import com.mojang.nbt.tags.Tag;

import net.minecraft.core.item.ItemBucket;
import net.minecraft.core.util.collection.NamespaceID;

import org.jetbrains.annotations.NotNull;

public class ItemConverters {
	public static void legacyBucketConverter(@NotNull CompoundTag tag) {
		short id = tag.getShort("id");
		NamespaceID newState = null;
		short ironBucketId = 0x40B2;

		// An id outside the five listed leaves the tag untouched, and the first case only changes
		// the id without setting a state.
		if (id == 0x4045) {
			tag.putShort("id", ironBucketId);    // Iron
		} else if (id == 0x4046) {
			tag.putShort("id", ironBucketId);    // Water
			newState = ItemBucket.STATE_WATER;
		} else if (id == 0x4047) {
			tag.putShort("id", ironBucketId);    // Lava
			newState = ItemBucket.STATE_LAVA;
		} else if (id == 0x404F) {
			tag.putShort("id", ironBucketId);    // Milk
			newState = ItemBucket.STATE_MILK;
		} else if (id == 0x4084) {
			tag.putShort("id", ironBucketId);    // Ice Cream
			newState = ItemBucket.STATE_ICECREAM;
		}

		if (newState != null) {
			// Reuses an existing Data compound so its other keys survive, then writes State and a
			// Charges count of 1 and puts it back.
			CompoundTag dataTag = tag.containsKey("Data") ? tag.getCompound("Data") : new CompoundTag();
			dataTag.putString("State", newState.toString());
			dataTag.putInt("Charges", 1);
			tag.putCompound("Data", dataTag);
		}
	}

    public static void legacyBucketConverterRecursive(CompoundTag tag) {
        legacyBucketConverter(tag);
        // Depth first: the compound is converted before its children, and any nested compound, not
        // only item tags, is changed if its short id matches.
        for (Tag<?> childTag : tag.getValues()) {
            if (childTag instanceof CompoundTag childCompound) {
                legacyBucketConverterRecursive(childCompound);
            } else if (childTag instanceof ListTag childList) {
                legacyBucketConverterRecursive(childList);
            }
        }
    }

    private static void legacyBucketConverterRecursive(@NotNull ListTag listTag) {
        for (Tag<?> listEntry : listTag) {
            if (listEntry instanceof CompoundTag childCompound) {
                legacyBucketConverterRecursive(childCompound);
            } else if (listEntry instanceof ListTag childList) {
                legacyBucketConverterRecursive(childList);
            }
        }
    }
}
