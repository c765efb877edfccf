/*
 * Keeps a saved, per-level registry of signal towers, relays, jammers, satellites and channel
 * revocation times, and answers signal, scan and jamming queries from it. Each change to the
 * registry marks the data dirty and clears the region cache. tick rebuilds that cache at a
 * configured interval, after dropping expired jammers. getSignalAt looks up the 8x8-chunk region
 * of a position in the cache, rebuilding it on a miss, then picks the strongest fueled tower that
 * carries the channel and is within reach of the tower or of a relay linked to it. Channel usage
 * counts, wiretap logs and the cache are held in memory only, since save writes just the registry
 * and the revocations.
 */
package com.quaradex.quaradex.data;

import com.quaradex.quaradex.config.QuaraDexConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

public class SignalNetworkData extends SavedData {
    /**
     * Key under which get stores and finds this data in the level's data storage.
     */
    private static final String DATA_ID = "quaradex_network";

    /**
     * Keyed by immutable position, and each record's pos equals its key.
     */
    private final Map<BlockPos, TowerRecord> towers = new HashMap<>();
    private final Map<BlockPos, RelayRecord> relays = new HashMap<>();
    private final Map<BlockPos, JammerRecord> jammers = new HashMap<>();
    private final Set<BlockPos> satellites = new HashSet<>();
    /**
     * Packed region key to the positions of towers whose range, or a relay linked to them, reaches
     * that region. Cleared on every registry change and refilled by rebuildRegionCache.
     */
    private final Map<Long, RegionCoverage> regionCache = new HashMap<>();
    /**
     * Count of noteChannelUse calls per channel. Its keys are what channel-less towers report in
     * scans; it is not saved, so it starts empty after a load.
     */
    private final Map<Integer, Integer> channelUsage = new HashMap<>();
    /**
     * Per tower position, a queue of log lines with the oldest first, bounded by appendWiretapLog.
     * Not saved.
     */
    private final Map<BlockPos, ArrayDeque<String>> wiretapLogs = new HashMap<>();
    /**
     * Channel to revocation time in epoch seconds. A channel with no entry reads as 0.
     */
    private final Map<Integer, Long> channelRevokedAt = new HashMap<>();

    /**
     * Game time of the last rebuild done by tick. It is not saved, so it starts at 0 after each
     * load.
     */
    private long lastRebuildTick;

    /**
     * Returns this level's instance, built by load from stored NBT when there is some, or empty
     * from the constructor otherwise.
     */
    public static SignalNetworkData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
            new Factory<>(SignalNetworkData::new, SignalNetworkData::load),
            DATA_ID
        );
    }

    /**
     * Rebuilds the five saved collections from the layout save writes. Missing int and long keys
     * read as 0, and values are taken as stored, without the clamping that registerTower applies.
     */
    public static SignalNetworkData load(CompoundTag tag, HolderLookup.Provider provider) {
        SignalNetworkData data = new SignalNetworkData();
        // The second argument is the NBT element type. A missing or differently typed list reads
        // as empty.
        ListTag towersTag = tag.getList("towers", Tag.TAG_COMPOUND);
        for (Tag entry : towersTag) {
            CompoundTag towerTag = (CompoundTag) entry;
            BlockPos pos = BlockPos.of(towerTag.getLong("pos"));
            int height = towerTag.getInt("height");
            int fuel = towerTag.getInt("fuel");
            int base = towerTag.getInt("baseRange");
            List<Integer> channels = new ArrayList<>();
            ListTag channelsTag = towerTag.getList("channels", Tag.TAG_INT);
            for (Tag chTag : channelsTag) {
                // The list was requested with the int element type, so each element is an IntTag,
                // as save writes it.
                channels.add(((IntTag) chTag).getAsInt());
            }
            data.towers.put(pos, new TowerRecord(pos, height, fuel, base, channels));
        }

        ListTag relaysTag = tag.getList("relays", Tag.TAG_COMPOUND);
        for (Tag entry : relaysTag) {
            CompoundTag relayTag = (CompoundTag) entry;
            BlockPos pos = BlockPos.of(relayTag.getLong("pos"));
            // An absent key means an unlinked relay, matching save, which omits it for null.
            BlockPos linked = relayTag.contains("linked") ? BlockPos.of(relayTag.getLong("linked")) : null;
            data.relays.put(pos, new RelayRecord(pos, linked));
        }

        ListTag jammersTag = tag.getList("jammers", Tag.TAG_COMPOUND);
        for (Tag entry : jammersTag) {
            CompoundTag jammerTag = (CompoundTag) entry;
            BlockPos pos = BlockPos.of(jammerTag.getLong("pos"));
            int radius = jammerTag.getInt("radius");
            long until = jammerTag.getLong("activeUntil");
            data.jammers.put(pos, new JammerRecord(pos, radius, until));
        }

        ListTag satsTag = tag.getList("satellites", Tag.TAG_LONG);
        for (Tag entry : satsTag) {
            // Satellites are stored as bare packed longs, not compounds.
            data.satellites.add(BlockPos.of(((LongTag) entry).getAsLong()));
        }

        ListTag revokedTag = tag.getList("channelRevocations", Tag.TAG_COMPOUND);
        for (Tag entry : revokedTag) {
            CompoundTag revoked = (CompoundTag) entry;
            data.channelRevokedAt.put(revoked.getInt("channel"), revoked.getLong("epoch"));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag towersTag = new ListTag();
        for (TowerRecord tower : towers.values()) {
            CompoundTag towerTag = new CompoundTag();
            towerTag.putLong("pos", tower.pos.asLong());
            towerTag.putInt("height", tower.antennaHeight);
            towerTag.putInt("fuel", tower.fuelTicks);
            towerTag.putInt("baseRange", tower.baseRange);
            ListTag channelsTag = new ListTag();
            for (int channel : tower.activeChannels) {
                channelsTag.add(IntTag.valueOf(channel));
            }
            towerTag.put("channels", channelsTag);
            towersTag.add(towerTag);
        }
        tag.put("towers", towersTag);

        ListTag relaysTag = new ListTag();
        for (RelayRecord relay : relays.values()) {
            CompoundTag relayTag = new CompoundTag();
            relayTag.putLong("pos", relay.pos.asLong());
            // A null link is omitted, not written; load tells the two apart with contains.
            if (relay.linkedTower != null) {
                relayTag.putLong("linked", relay.linkedTower.asLong());
            }
            relaysTag.add(relayTag);
        }
        tag.put("relays", relaysTag);

        ListTag jammersTag = new ListTag();
        for (JammerRecord jammer : jammers.values()) {
            CompoundTag jammerTag = new CompoundTag();
            jammerTag.putLong("pos", jammer.pos.asLong());
            jammerTag.putInt("radius", jammer.radius);
            jammerTag.putLong("activeUntil", jammer.activeUntilGameTime);
            jammersTag.add(jammerTag);
        }
        tag.put("jammers", jammersTag);

        ListTag satsTag = new ListTag();
        for (BlockPos sat : satellites) {
            satsTag.add(LongTag.valueOf(sat.asLong()));
        }
        tag.put("satellites", satsTag);

        ListTag revokedTag = new ListTag();
        for (Map.Entry<Integer, Long> entry : channelRevokedAt.entrySet()) {
            CompoundTag revoked = new CompoundTag();
            revoked.putInt("channel", entry.getKey());
            revoked.putLong("epoch", entry.getValue());
            revokedTag.add(revoked);
        }
        tag.put("channelRevocations", revokedTag);

        return tag;
    }

    /**
     * Replaces any tower at pos. Height and fuel are clamped to at least 0 and base range to at
     * least 1, so height -3 with base 0 is stored as 0 and 1. The channel list is copied, so later
     * caller edits do not reach the record.
     */
    public void registerTower(BlockPos pos, int antennaHeight, int baseRange, int fuelTicks, List<Integer> channels) {
        towers.put(pos.immutable(), new TowerRecord(pos.immutable(), Math.max(0, antennaHeight), Math.max(0, fuelTicks), Math.max(1, baseRange), List.copyOf(channels)));
        // The tower's coverage may have changed, so cached regions are stale.
        markDirtyAndInvalidate();
    }

    /**
     * Marks dirty only when a tower was actually removed. The same holds for each unregister
     * method below.
     */
    public void unregisterTower(BlockPos pos) {
        if (towers.remove(pos) != null) {
            markDirtyAndInvalidate();
        }
    }

    /**
     * The link may be null or name a position with no tower. rebuildRegionCache skips such relays.
     */
    public void registerRelay(BlockPos pos, BlockPos linkedTower) {
        relays.put(pos.immutable(), new RelayRecord(pos.immutable(), linkedTower == null ? null : linkedTower.immutable()));
        markDirtyAndInvalidate();
    }

    public void unregisterRelay(BlockPos pos) {
        if (relays.remove(pos) != null) {
            markDirtyAndInvalidate();
        }
    }

    /**
     * Radius is clamped to at least 1. activeUntil is an inclusive game time: the jammer counts
     * while activeUntil >= gameTime.
     */
    public void registerJammer(BlockPos pos, int radius, long activeUntil) {
        jammers.put(pos.immutable(), new JammerRecord(pos.immutable(), Math.max(1, radius), activeUntil));
        markDirtyAndInvalidate();
    }

    public void unregisterJammer(BlockPos pos) {
        if (jammers.remove(pos) != null) {
            markDirtyAndInvalidate();
        }
    }

    /**
     * While any satellite is registered, getSignalAt reports full signal everywhere.
     */
    public void registerSatellite(BlockPos pos) {
        if (satellites.add(pos.immutable())) {
            markDirtyAndInvalidate();
        }
    }

    public void unregisterSatellite(BlockPos pos) {
        if (satellites.remove(pos)) {
            markDirtyAndInvalidate();
        }
    }

    /**
     * Overwrites any earlier time for the channel. The cache is not cleared, because coverage does
     * not depend on revocations.
     */
    public void revokeChannel(int channel, long epochSeconds) {
        channelRevokedAt.put(channel, epochSeconds);
        setDirty();
    }

    public long channelRevokedAtEpoch(int channel) {
        return channelRevokedAt.getOrDefault(channel, 0L);
    }

    /**
     * Counts jammers that are active at gameTime and whose own position lies in the same 8x8-chunk
     * region as pos. Their radius plays no part here.
     */
    public int activeJammersInRegion(BlockPos pos, long gameTime) {
        long key = regionKeyFor(pos);
        int count = 0;
        for (JammerRecord jammer : jammers.values()) {
            if (jammer.activeUntilGameTime < gameTime) {
                continue;
            }
            if (regionKeyFor(jammer.pos) == key) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds one to the channel's count, starting from 1. It does not mark the data dirty, because
     * counts are not saved.
     */
    public void noteChannelUse(int channel) {
        channelUsage.merge(channel, 1, Integer::sum);
    }

    /**
     * Collects channels from fueled towers within range blocks of pos, with range capped by config
     * and compared as squared distance. For example, range 64 gives 4096, so a tower 60 blocks
     * away (3600) is included.
     */
    public List<Integer> scanActiveChannelsNear(BlockPos pos, int requestedRange) {
        int range = Math.min(requestedRange, QuaraDexConfig.MAX_SCANNER_RANGE.get());
        Set<Integer> found = new HashSet<>();
        int maxDistSq = range * range;

        // A tower with no channels listed serves every channel, so it contributes every channel
        // that has carried a message.
        for (TowerRecord tower : towers.values()) {
            if (tower.pos.distSqr(pos) <= maxDistSq && tower.fuelTicks > 0) {
                found.addAll(tower.activeChannels.isEmpty() ? channelUsage.keySet() : tower.activeChannels);
            }
        }
        // Sorted ascending, each channel once.
        return found.stream().sorted().toList();
    }

    /**
     * Drops the oldest lines until there is room, then appends. The size stays at or below the
     * configured maximum, and a lowered maximum shrinks an existing log on its next append.
     */
    public void appendWiretapLog(BlockPos towerPos, String line) {
        ArrayDeque<String> logs = wiretapLogs.computeIfAbsent(towerPos.immutable(), key -> new ArrayDeque<>());
        while (logs.size() >= QuaraDexConfig.MAX_WIRETAP_LOG_LINES.get()) {
            logs.removeFirst();
        }
        logs.addLast(line);
    }

    /**
     * Returns a copy with the oldest line first, or an empty list for a tower with no log.
     */
    public List<String> getWiretapLog(BlockPos towerPos) {
        ArrayDeque<String> logs = wiretapLogs.get(towerPos);
        if (logs == null) {
            return List.of();
        }
        return List.copyOf(logs);
    }

    /**
     * Rebuilds at most once per interval. With interval 100 and a last rebuild at 1000, time 1099
     * returns and 1100 rebuilds.
     */
    public void tick(ServerLevel level) {
        long gameTime = level.getGameTime();
        if (gameTime - lastRebuildTick < QuaraDexConfig.NETWORK_REBUILD_INTERVAL_TICKS.get()) {
            return;
        }

        lastRebuildTick = gameTime;
        // Removing expired jammers may clear the cache, and the rebuild right after refills it.
        cleanupExpiredJammers(gameTime);
        rebuildRegionCache(level);
    }

    public SignalSnapshot getSignalAt(ServerLevel level, BlockPos pos, int channel, boolean underground) {
        // A satellite overrides everything below: channel, range, weather and jammers. The result
        // is connected at 100 with no source tower.
        if (!satellites.isEmpty()) {
            return new SignalSnapshot(true, 100, null);
        }

        long regionKey = regionKeyFor(pos);
        RegionCoverage coverage = regionCache.get(regionKey);
        // On a miss the whole cache is rebuilt, not just this region. A region that no tower
        // reaches is still absent afterwards.
        if (coverage == null) {
            rebuildRegionCache(level);
            coverage = regionCache.get(regionKey);
        }

        if (coverage == null || coverage.towerPositions.isEmpty()) {
            return new SignalSnapshot(false, 0, null);
        }

        TowerRecord bestTower = null;
        double bestStrength = 0;

        for (BlockPos towerPos : coverage.towerPositions) {
            TowerRecord tower = towers.get(towerPos);
            if (tower == null || tower.fuelTicks <= 0) {
                continue;
            }

            // An empty channel list means the tower carries every channel.
            if (!tower.activeChannels.isEmpty() && !tower.activeChannels.contains(channel)) {
                continue;
            }

            // For example, base 32, height 10 and multiplier 2 give 52 before the cap. Each
            // penalty below then multiplies the result, so rain with a 0.25 penalty leaves 39.
            double effectiveRange = tower.baseRange + (tower.antennaHeight * QuaraDexConfig.HEIGHT_MULTIPLIER.get());
            effectiveRange = Math.min(effectiveRange, QuaraDexConfig.MAX_TOWER_RANGE.get());

            if (level.isThundering() || level.isRaining()) {
                effectiveRange *= 1.0 - QuaraDexConfig.STORM_PENALTY.get();
            }
            if (underground) {
                effectiveRange *= 1.0 - QuaraDexConfig.UNDERGROUND_PENALTY.get();
            }
            // Hardcore realism takes 15% off below y 50, and a vertical gap over 32 blocks takes
            // another 10%.
            if (QuaraDexConfig.HARDCORE_REALISM.get() && pos.getY() < 50) {
                effectiveRange *= 0.85;
            }
            int dy = Math.abs(pos.getY() - tower.pos.getY());
            if (dy > 32) {
                effectiveRange *= 0.9;
            }

            // Distance is from the tower or from the nearest relay linked to it, whichever is nearer.
            double dist = Math.sqrt(tower.pos.distSqr(pos));
            // Scans every relay for each tower, keeping the nearest one linked to this tower.
            for (RelayRecord relay : relays.values()) {
                if (towerPos.equals(relay.linkedTower)) {
                    dist = Math.min(dist, Math.sqrt(relay.pos.distSqr(pos)));
                }
            }
            if (dist > effectiveRange) {
                continue;
            }

            // Checked only once a tower is in reach. Being jammed depends on pos alone, so one
            // covering jammer ends the whole query as disconnected even if other towers remain.
            if (isJammed(pos, level.getGameTime())) {
                return new SignalSnapshot(false, 0, null);
            }

            // For example, dist 13 with range 52 gives 0.75, or 75. A tower exactly at the edge
            // gives 0, which is raised to 0.01 so that it still beats the initial 0. Dividing by
            // at least 1 avoids division by zero when penalties shrink the range.
            double normalized = 1.0 - (dist / Math.max(1.0, effectiveRange));
            double strength = Math.max(0.01, normalized * 100.0);
            // Strict comparison, so on a tie the tower met first in iteration is kept.
            if (strength > bestStrength) {
                bestStrength = strength;
                bestTower = tower;
            }
        }

        if (bestTower == null) {
            return new SignalSnapshot(false, 0, null);
        }
        // Rounded and capped at 100. A 0.01 edge strength rounds to 0, so a connected result can
        // report 0 percent.
        return new SignalSnapshot(true, (int) Math.min(100, Math.round(bestStrength)), bestTower.pos);
    }

    /**
     * Nearest fueled tower within maxDistance blocks, compared by squared distance, or null when
     * there is none. Channels and relays are ignored.
     */
    public BlockPos nearestTower(BlockPos pos, int maxDistance) {
        return towers.values().stream()
            .filter(t -> t.fuelTicks > 0)
            .filter(t -> t.pos.distSqr(pos) <= maxDistance * maxDistance)
            .min(Comparator.comparingDouble(t -> t.pos.distSqr(pos)))
            .map(t -> t.pos)
            .orElse(null);
    }

    /**
     * Always false while the jammer feature is disabled in config. Otherwise true if any jammer
     * active at gameTime has pos within its radius, compared as squared block distance.
     */
    public boolean isJammed(BlockPos pos, long gameTime) {
        if (!QuaraDexConfig.ENABLE_SIGNAL_JAMMER.get()) {
            return false;
        }
        for (JammerRecord jammer : jammers.values()) {
            if (jammer.activeUntilGameTime < gameTime) {
                continue;
            }
            if (jammer.pos.distSqr(pos) <= jammer.radius * jammer.radius) {
                return true;
            }
        }
        return false;
    }

    /**
     * Strict comparison, so a jammer whose activeUntil equals gameTime survives this pass.
     */
    private void cleanupExpiredJammers(long gameTime) {
        int before = jammers.size();
        jammers.values().removeIf(j -> j.activeUntilGameTime < gameTime);
        if (before != jammers.size()) {
            markDirtyAndInvalidate();
        }
    }

    /**
     * Clears and refills the cache. Each fueled tower is added to every region overlapping a
     * square of chunkRadius chunks around its own chunk.
     */
    private void rebuildRegionCache(ServerLevel level) {
        regionCache.clear();
        for (TowerRecord tower : towers.values()) {
            if (tower.fuelTicks <= 0) {
                continue;
            }
            // The int cast truncates a fractional range.
            int maxRange = (int) Math.min(QuaraDexConfig.MAX_TOWER_RANGE.get(), tower.baseRange + (tower.antennaHeight * QuaraDexConfig.HEIGHT_MULTIPLIER.get()));
            // Rounded up, so a tower at a chunk's edge still covers its full range: a range of 100
            // gives 7 chunks. At least 1 chunk is always covered.
            int chunkRadius = Math.max(1, (maxRange + 15) / 16);
            ChunkPos center = new ChunkPos(tower.pos);

            // Shifting by 3 maps a chunk to its region and floors negatives, so chunk -1 is region
            // -1. A tower in chunk (20, 5) with radius 7 covers chunks 13..27 and -2..12, which
            // are regions 1..3 and -1..1.
            int minRegionX = (center.x - chunkRadius) >> 3;
            int maxRegionX = (center.x + chunkRadius) >> 3;
            int minRegionZ = (center.z - chunkRadius) >> 3;
            int maxRegionZ = (center.z + chunkRadius) >> 3;

            for (int rx = minRegionX; rx <= maxRegionX; rx++) {
                for (int rz = minRegionZ; rz <= maxRegionZ; rz++) {
                    long key = packRegionKey(rx, rz);
                    regionCache.computeIfAbsent(key, k -> new RegionCoverage(new HashSet<>())).towerPositions.add(tower.pos);
                }
            }
        }

        // A relay puts its linked tower into regions within 8 chunks of the relay, where getSignalAt
        // measures distance from the relay when it is nearer. A linked tower with no fuel is added
        // but skipped there.
        for (RelayRecord relay : relays.values()) {
            BlockPos linked = relay.linkedTower;
            // A relay is skipped if it has no link or if its linked tower is not registered.
            if (linked == null || !towers.containsKey(linked)) {
                continue;
            }

            ChunkPos relayChunk = new ChunkPos(relay.pos);
            // A fixed 8-chunk reach, independent of the tower's range.
            int relayRadiusChunks = 8;

            int minRegionX = (relayChunk.x - relayRadiusChunks) >> 3;
            int maxRegionX = (relayChunk.x + relayRadiusChunks) >> 3;
            int minRegionZ = (relayChunk.z - relayRadiusChunks) >> 3;
            int maxRegionZ = (relayChunk.z + relayRadiusChunks) >> 3;

            for (int rx = minRegionX; rx <= maxRegionX; rx++) {
                for (int rz = minRegionZ; rz <= maxRegionZ; rz++) {
                    regionCache.computeIfAbsent(packRegionKey(rx, rz), k -> new RegionCoverage(new HashSet<>())).towerPositions.add(linked);
                }
            }
        }

        setDirty();
    }

    // A region spans 8x8 chunks.
    private long regionKeyFor(BlockPos pos) {
        ChunkPos chunk = new ChunkPos(pos);
        int regionX = chunk.x >> 3;
        int regionZ = chunk.z >> 3;
        return packRegionKey(regionX, regionZ);
    }

    /**
     * X goes in the high 32 bits. Z is masked to its low 32 bits so a negative value does not
     * sign-extend over x; (1, -1) packs to 0x00000001FFFFFFFF.
     */
    private static long packRegionKey(int regionX, int regionZ) {
        return (((long) regionX) << 32) ^ (regionZ & 0xFFFFFFFFL);
    }

    /**
     * Every registry change goes through here, so the cache never keeps coverage for entries that
     * were removed or replaced.
     */
    private void markDirtyAndInvalidate() {
        regionCache.clear();
        setDirty();
    }

    /**
     * Fields are final, so fuel and channels change only when registerTower replaces the record.
     */
    public static final class TowerRecord {
        public final BlockPos pos;
        public final int antennaHeight;
        public final int fuelTicks;
        public final int baseRange;
        public final List<Integer> activeChannels;

        /**
         * Private, so records come only from registerTower, which clamps values, and load, which
         * does not.
         */
        private TowerRecord(BlockPos pos, int antennaHeight, int fuelTicks, int baseRange, List<Integer> activeChannels) {
            this.pos = Objects.requireNonNull(pos);
            this.antennaHeight = antennaHeight;
            this.fuelTicks = fuelTicks;
            this.baseRange = baseRange;
            this.activeChannels = activeChannels;
        }
    }

    private record RelayRecord(BlockPos pos, BlockPos linkedTower) {
    }

    private record JammerRecord(BlockPos pos, int radius, long activeUntilGameTime) {
    }

    private record RegionCoverage(Set<BlockPos> towerPositions) {
    }

    /**
     * sourceTower is null when disconnected and for satellite coverage. strengthPercent ranges
     * from 0 to 100.
     */
    public record SignalSnapshot(boolean connected, int strengthPercent, BlockPos sourceTower) {
    }
}
