/*
 * Stand-in for the host's mob: an entity with pitch and yaw, optional rotation locks from which
 * it picks the direction of a block it places, health, a texture, and a tick that runs its AI and
 * then moves it, falling under gravity.
 */
package net.minecraft.core.entity;

import net.minecraft.core.entity.player.Player;
import net.minecraft.core.enums.PlacementMode;
import net.minecraft.core.util.helper.DamageType;
import net.minecraft.core.util.helper.Direction;
import net.minecraft.core.util.helper.Side;
import net.minecraft.core.world.World;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Mob extends Entity {
	public float xRot;
	public float yRot;
	public @Nullable Direction rotationLock;
	public @Nullable Direction rotationLockHorizontal;
	public @Nullable Direction rotationLockVertical;
	public int health = 10;
	public int entityAge = 0;
	protected @NotNull String basePath = "/assets/entity/";
	protected @NotNull String variantJsonPath = "";
	private @NotNull String textureIdentifier = "";

	public Mob(World world) {
		super(world);
	}

	/** The direction the mob looks in, as a placed block's facing. */
	public @NotNull Direction getPlacementDirection(@NotNull Side side) {
		return Direction.getLockable(this);
	}

	/** By side, the direction of the given side; else as the mob looks. */
	public @NotNull Direction getPlacementDirection(@NotNull Side side, @NotNull PlacementMode mode) {
		return mode == PlacementMode.SIDE ? side.direction() : getPlacementDirection(side);
	}

	/** Runs the AI, then moves the mob. */
	@Override
	public void tick() {
		super.tick();
		updateAI();
		travel();
	}

	/** Walking mobs fall and slow down by friction. */
	protected void travel() {
		this.yd -= 0.08;
		move(this.xd, this.yd, this.zd);
		this.xd *= 0.91;
		this.yd *= 0.98;
		this.zd *= 0.91;
	}

	protected void updateAI() {
		this.entityAge++;
	}

	/** Mobs far from every player go away; the stand-in keeps them while a player is within 128. */
	protected void tryToDespawn() {
		boolean anyPlayer = this.world.loadedEntityList.stream().anyMatch(entity -> entity instanceof Player);
		if (anyPlayer && this.world.getClosestPlayerToEntity(this, 128.0) == null) {
			remove();
		}
	}

	/** Called once when the mob is first spawned. */
	public void spawnInit() {
	}

	/** Whether the spot is free of solid blocks in the way. */
	public boolean canSpawnHere() {
		return this.world.getCubes(this, this.bb).isEmpty();
	}

	public boolean hurt(@Nullable Entity attacker, int damage, @Nullable DamageType type) {
		this.health -= damage;
		if (this.health <= 0) {
			remove();
		}
		return true;
	}

	public boolean canRide() {
		return true;
	}

	public String getLivingSound() {
		return null;
	}

	protected String getHurtSound() {
		return "damage.hurt";
	}

	protected String getDeathSound() {
		return "damage.hurt";
	}

	public void setTextureIdentifier(@NotNull String namespace, @NotNull String name) {
		this.textureIdentifier = namespace + ":" + name;
		this.variantJsonPath = this.basePath + name + "/variants.json";
	}

	public int getSkinVariant() {
		return 0;
	}

	public @NotNull String getTextureReference() {
		return this.textureIdentifier;
	}

	public @NotNull String getEntityTexture() {
		return this.basePath + getTextureReference() + ".png";
	}

	public @NotNull String getDefaultEntityTexture() {
		return getEntityTexture();
	}
}
