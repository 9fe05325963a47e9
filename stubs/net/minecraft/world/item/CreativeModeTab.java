// Stand-in for the host's net.minecraft.world.item.CreativeModeTab.
package net.minecraft.world.item;

import java.util.Collection;
import java.util.List;

/** A creative inventory tab; CreativeModeTabs fills its contents. */
public class CreativeModeTab {
    private final String name;
    private List<ItemStack> displayItems = List.of();

    CreativeModeTab(String name) {
        this.name = name;
    }

    void setDisplayItems(List<ItemStack> stacks) {
        displayItems = List.copyOf(stacks);
    }

    /** getDisplayItems */
    public Collection<ItemStack> m_260957_() {
        return displayItems;
    }

    /** getSearchTabDisplayItems: what this tab adds to the search tab, i.e. the same stacks. */
    public Collection<ItemStack> m_261235_() {
        return displayItems;
    }

    @Override
    public String toString() {
        return name;
    }
}
