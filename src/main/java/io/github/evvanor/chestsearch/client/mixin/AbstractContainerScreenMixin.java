package io.github.evvanor.chestsearch.client.mixin;

import io.github.evvanor.chestsearch.client.render.SlotGlowRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the neon-green slot glow over every stack the active search targets, in open container
 * screens such as chest, shulker, furnace, hopper, dropper, enderchest, etc. All of those extend
 * {@link AbstractContainerScreen}, so hooking here covers them in one place.
 *
 * <p>Injects at the tail of {@code extractSlots}, so the glow layers on top of the item icons. The
 * actual drawing lives in {@link SlotGlowRenderer} so this mixin stays a thin seam.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {
    /**
     * Gives access to the screen's menu, whose slots are handed to the glow renderer.
     */
    @Shadow @Final protected AbstractContainerMenu menu;

    /**
     * TAIL runs after every slot is drawn, so the glow sits over the icons. An earlier injection
     * point would let the icons cover it.
     */
    @Inject(method = "extractSlots", at = @At("TAIL"))
    private void chestsearch$glowSearchedSlots(final GuiGraphicsExtractor graphics,
                                               final int mouseX, final int mouseY,
                                               final CallbackInfo ci) {
        // The creative inventory screen gets no glow.
        if ((Object) this instanceof CreativeModeInventoryScreen) {
            // The creative inventory also extends AbstractContainerScreen, so it has to be
            // excluded explicitly here.
            return;
        }
        SlotGlowRenderer.draw(graphics, this.menu.slots);
    }
}
