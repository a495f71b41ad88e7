/*
 * An item entity that, after the normal item tick, steers its velocity toward the vertical centre
 * of a target entity. Acceleration, a small lift against gravity and a speed cap all grow with
 * homingTicks. After 10 ticks, terrain collisions are switched off, and on again once the target is
 * null or removed. No steering happens then, or while the item is within 0.1 or at least 64 blocks
 * away.
 */
package net.minecraft.core.entity;

import net.minecraft.core.item.ItemStack;
import net.minecraft.core.util.helper.MathHelper;
import net.minecraft.core.world.World;

public class EntityItemHoming extends EntityItem {
    
    private Entity target;
    private int homingTicks;
    
    public EntityItemHoming(World world, double x, double y, double z, ItemStack itemStack, Entity target) {
        super(world, x, y, z, itemStack);
        this.target = target;
        this.homingTicks = 0;
        this.pickupDelay = 20;
    }
    
    @Override
    public void tick() {
        super.tick();
        // The counter advances even on ticks without steering, so the ramps keep growing.
        this.homingTicks++;
        
        if (this.target == null || this.target.removed) {
            this.noPhysics = false;
            return;
        }
        
        // Calculate direction to target
        double dX = this.target.x - this.x;
        double dY = (this.target.y + this.target.bbHeight / 2) - this.y;
        double dZ = this.target.z - this.z;
        
        double distance = MathHelper.sqrt(dX * dX + dY * dY + dZ * dZ);
        
        // Don't home if we're too close to or too far from the target
        if (distance <= 0.1 || distance >= 64.0) {
            return;
        }
        
        // Homing acceleration grows with time
        double acceleration = Math.min(0.5, 0.02 + (this.homingTicks * 0.01));
        
        // Add slight randomness to the direction
        double noiseX = (this.random.nextFloat() - 0.5) * 0.2;
        double noiseY = (this.random.nextFloat() - 0.5) * 0.2;
        double noiseZ = (this.random.nextFloat() - 0.5) * 0.2;
        
        this.xd += (dX / distance + noiseX) * acceleration;
        this.yd += (dY / distance + noiseY) * acceleration;
        this.zd += (dZ / distance + noiseZ) * acceleration;

        // Counteract some of the gravity gradually;
        // the longer it's in flight, the less gravity it feels
        double antiGravity = Math.min(0.02, this.homingTicks * 0.002);
        this.yd += antiGravity;
        
        // Cap maximum speed but allow it to get faster with time
        double currentSpeed = MathHelper.sqrt(this.xd * this.xd + this.yd * this.yd + this.zd * this.zd);
        // The cap is 0.25 at tick 1 and reaches 1.2 at tick 20. Rescaling keeps the direction.
        double maxSpeed = Math.min(1.2, 0.2 + (this.homingTicks * 0.05));
        
        if (currentSpeed > maxSpeed) {
            this.xd = (this.xd / currentSpeed) * maxSpeed;
            this.yd = (this.yd / currentSpeed) * maxSpeed;
            this.zd = (this.zd / currentSpeed) * maxSpeed;
        }
        
        // After a few ticks of homing, ignore terrain collisions
        if (this.homingTicks > 10) {
            this.noPhysics = true;
        }
    }
}
