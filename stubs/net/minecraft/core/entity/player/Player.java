/*
 * Stand-in for the host's player: a mob controlled by a user.
 */
package net.minecraft.core.entity.player;

import net.minecraft.core.entity.Mob;

public class Player extends Mob {
}
