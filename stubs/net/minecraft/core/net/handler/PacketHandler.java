/*
 * Stand-in for the host's packet handler: the side that acts on a received packet.
 */
package net.minecraft.core.net.handler;

import net.minecraft.core.net.packet.PacketMessageTranslatable;

public abstract class PacketHandler {
	public abstract void handleTranslatableMessage(PacketMessageTranslatable packet);
}
