// Stand-in for the host's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** Something in a level: a position, a motion and a few flags. No physics. */
public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private final RandomSource random = RandomSource.m_216327_();
    private final CompoundTag persistentData = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean removed;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private Component customName;
    private boolean customNameVisible;
    /** tickCount */
    public int f_19797_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** setUUID */
    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** setLevel */
    protected void m_284535_(Level level) {
        this.level = level;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** getName: the custom name, else the type's translation key */
    public Component m_7755_() {
        if (customName != null) return customName;
        ResourceLocation id = type == null ? null : ForgeRegistries.ENTITY_TYPES.getKey(type);
        // With no type, or a type the registry has no key for, this stub names the entity by its
        // class's simple name as a literal.
        return id == null ? Component.m_237113_(getClass().getSimpleName())
                : Component.m_237115_("entity." + id.m_135827_() + "." + id.m_135815_());
    }

    /** setCustomName */
    public void m_6593_(Component name) {
        customName = name;
    }

    /** setCustomNameVisible */
    public void m_20340_(boolean visible) {
        customNameVisible = visible;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        // Sets the coordinates only; Minecraft's setPos also recomputes the bounding box.
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** moveTo: position and rotation */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** getLookAngle: the unit vector the rotation looks along */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        // Only stored: no method here reads the motion back or moves the entity by it, unlike
        // Minecraft's getDeltaMovement and move.
        deltaMovement = motion;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** clearFire */
    public void m_20095_() {
        // Nothing burns in the stand-in.
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        // Nothing in this class sets the flag, so it stays false; Minecraft reads it from the
        // entity's synced shared flags.
        return shiftKeyDown;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** hasPermissions */
    public boolean m_20310_(int level) {
        return false;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return random;
    }

    /** tick: counts the tick; nothing moves in the stand-in */
    public void m_8119_() {
        f_19797_++;
    }

    /** discard: removes the entity from its level */
    public void m_146870_() {
        removed = true;
        level.entities.remove(this);
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removed;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }
}
