/*
 * Stand-in for the host's block type: a registered id and key with the logic that decides its
 * behaviour.
 */
package net.minecraft.core.block;

import net.minecraft.core.entity.Entity;
import net.minecraft.core.world.WorldSource;
import net.minecraft.core.world.pos.TilePosc;

import org.jetbrains.annotations.NotNull;

public class Block<T extends BlockLogic> {
	private final int id;
	private final String key;
	private T logic;

	public Block(String key, int id) {
		this.key = key;
		this.id = id;
	}

	public int id() {
		return this.id;
	}

	public String getKey() {
		return this.key;
	}

	public @NotNull T getLogic() {
		return this.logic;
	}

	public void setLogic(T logic) {
		this.logic = logic;
	}

	public boolean suffocatesEntities(WorldSource source, TilePosc pos, Class<? extends Entity> entity) {
		return this.logic.suffocatesEntities(source, pos, entity);
	}

	public boolean pushesEntities(WorldSource source, TilePosc pos, Class<? extends Entity> entity) {
		return this.logic.pushesEntities(source, pos, entity);
	}

	public boolean canBoostMinecarts(WorldSource source, TilePosc pos) {
		return this.logic.canBoostMinecarts(source, pos);
	}
}
