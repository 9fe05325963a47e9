// Stand-in for the host's net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** A kind of entity; m_20615_ makes a new one through the entity class's constructor. */
public class EntityType<T extends Entity> {
    /** VINDICATOR */
    public static final EntityType<Vindicator> f_20493_ = register("vindicator", Vindicator::new);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new);
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new);
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new);
    public static final EntityType<Spider> SPIDER = register("spider", Spider::new);
    public static final EntityType<EnderMan> ENDERMAN = register("enderman", EnderMan::new);
    public static final EntityType<Cow> COW = register("cow", Cow::new);
    public static final EntityType<Pig> PIG = register("pig", Pig::new);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new);
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new);
    /** ITEM */
    public static final EntityType<ItemEntity> f_20461_ = register("item", ItemEntity::new);
    /** EXPERIENCE_ORB */
    public static final EntityType<ExperienceOrb> f_20570_ = register("experience_orb", ExperienceOrb::new);
    /** FISHING_BOBBER */
    public static final EntityType<FishingHook> f_20533_ = register("fishing_bobber", FishingHook::new);
    /** PLAYER; players are made by the server when they log in, never by m_20615_. */
    public static final EntityType<Player> f_20532_ = register("player", null);

    private final EntityFactory<T> factory;

    private EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    private static <T extends Entity> EntityType<T> register(String path, EntityFactory<T> factory) {
        return ((ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES).register(path, new EntityType<>(factory));
    }

    /** create: a new entity of this type in the level, or null for types that cannot be made so. */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** getDescription: the English name, e.g. "Experience Orb". */
    public Component m_20676_() {
        return Component.m_237113_(ForgeRegistry.displayName(ForgeRegistries.ENTITY_TYPES.getKey(this)));
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this));
    }

    /** Stand-in: loads the class, which registers the types. */
    public static void bootstrap() {
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
