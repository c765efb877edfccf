/*
 * Block entity behind the encryption terminal: it opens the terminal menu, mints signed encryption
 * key items and revokes channels across the level. Key creation runs its checks in a fixed order
 * on the server: the per-player key cap, then consuming one crypto alloy, then clamping the
 * channel and computing the expiry before the key is written and handed over. Revocation records
 * the channel in the level's shared signal network data and tells every player in that level.
 */
package com.quaradex.quaradex.blockentity;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.data.SignalNetworkData;
import com.quaradex.quaradex.menu.EncryptionTerminalMenu;
import com.quaradex.quaradex.registry.ModBlockEntities;
import com.quaradex.quaradex.registry.ModItems;
import com.quaradex.quaradex.util.RadioData;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EncryptionTerminalBlockEntity extends BlockEntity implements MenuProvider {
    public EncryptionTerminalBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ENCRYPTION_TERMINAL.get(), pos, state);
    }

    /**
     * Runs only on a server level, on every 40th game tick, and only while the block receives
     * redstone power; it spawns particles and changes no state.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, EncryptionTerminalBlockEntity be) {
        if (level instanceof ServerLevel serverLevel && serverLevel.getGameTime() % 40L == 0L && level.hasNeighborSignal(pos)) {
            serverLevel.sendParticles(ParticleTypes.ENCHANT, pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5, 4, 0.25, 0.15, 0.25, 0.02D);
        }
    }

    public void createKeyFor(Player player, int channel, int expiryHours) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        // The cap is checked before any material is taken, so a player already at the limit keeps
        // their alloy.
        if (countKeys(player) >= QuaraDexConfig.MAX_KEYS_PER_PLAYER.get()) {
            player.displayClientMessage(Component.translatable("message.quaradex.max_keys", QuaraDexConfig.MAX_KEYS_PER_PLAYER.get()).withStyle(ChatFormatting.RED), true);
            return;
        }
        if (!consumeMaterial(player)) {
            player.displayClientMessage(Component.translatable("message.quaradex.terminal_missing_material").withStyle(ChatFormatting.RED), true);
            return;
        }
        // Clamps the request into 1..max; with a configured maximum of 100, a request for 0
        // becomes 1 and one for 250 becomes 100.
        int clampedChannel = Math.max(1, Math.min(QuaraDexConfig.MAX_CHANNEL_NUMBER.get(), channel));
        // A positive request is used as given, and zero or a negative value falls back to the
        // configured default; the outer max still keeps the result at one hour or more if that
        // default is zero or less.
        int durationHours = Math.max(1, expiryHours > 0 ? expiryHours : QuaraDexConfig.KEY_EXPIRATION_HOURS.get());
        long now = Instant.now().getEpochSecond();
        long expiry = now + durationHours * 3600L;
        // A name-based UUID is deterministic, so the same seed, channel, player and expiry second
        // always yield the same key id.
        UUID keyId = UUID.nameUUIDFromBytes((serverLevel.getSeed() + ":" + clampedChannel + ":" + player.getUUID() + ":" + expiry).getBytes(StandardCharsets.UTF_8));
        ItemStack key = new ItemStack(ModItems.ENCRYPTION_KEY.get());
        RadioData.writeSignedKey(key, clampedChannel, keyId, expiry, now, serverLevel.getSeed());
        // When the inventory is full, the key is dropped at the player instead of being lost.
        if (!player.getInventory().add(key)) {
            player.drop(key, false);
        }
        player.displayClientMessage(Component.translatable("message.quaradex.key_created", clampedChannel, durationHours), true);
    }

    public void revokeChannel(int channel) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        int clampedChannel = Math.max(1, Math.min(QuaraDexConfig.MAX_CHANNEL_NUMBER.get(), channel));
        SignalNetworkData.get(serverLevel).revokeChannel(clampedChannel, Instant.now().getEpochSecond());
        for (Player player : serverLevel.players()) {
            player.displayClientMessage(Component.translatable("message.quaradex.channel_revoked", clampedChannel), false);
        }
    }

    /**
     * Counts slots that hold a key rather than stack sizes, so a stack of several keys counts
     * once.
     */
    private int countKeys(Player player) {
        int count = 0;
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) if (inv.getItem(i).is(ModItems.ENCRYPTION_KEY.get())) count++;
        return count;
    }

    /**
     * Removes exactly one item from the first slot holding alloy, in slot order, and returns false
     * without changing anything when no slot has any.
     */
    private boolean consumeMaterial(Player player) {
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.is(ModItems.CRYPTO_ALLOY.get())) {
                stack.shrink(1);
                return true;
            }
        }
        return false;
    }

    @Override
    public Component getDisplayName() { return Component.translatable("block.quaradex.encryption_terminal"); }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new EncryptionTerminalMenu(containerId, playerInventory, worldPosition);
    }
}
