/*
 * Bukkit plugin that hands out tagged mace, spear and sword items by command and gives their
 * holders configured potion effects and abilities. Items are recognised by a string tag under
 * weaponKey, so onEnable must create that key before any item is built or checked. The effect
 * state in managedEffects is shared by the one-second timer, the command handler and the drop and
 * pickup listeners, which all recompute it through updateEffects. The mace gives a sneaking dash
 * and cancels fall damage. The spear cancels hunger loss. Any mace is kept out of block and entity
 * containers.
 */
package dev.hugo.godweapons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Registry;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExhaustionEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

/**
 * Acts as its own event listener and as the executor and tab completer for the godweapons command.
 * All per-player maps are keyed by UUID.
 */
public final class GodWeaponsPlugin extends JavaPlugin implements Listener, TabExecutor {
    /**
     * The three tag values; effect lookups walk them in this order, but effect levels take the
     * maximum, so the order does not change the result.
     */
    private static final List<String> WEAPON_TYPES = List.of("mace", "spear", "sword");

    /**
     * Null until onEnable runs; every tag read or write depends on it.
     */
    private NamespacedKey weaponKey;
    /**
     * Holds the millisecond time at which each player may next dash, not the time of their last
     * dash.
     */
    private final Map<UUID, Long> dashCooldowns = new HashMap<>();
    /**
     * Holds the time of each player's last dash attempt that got past the 150 ms debounce,
     * including attempts later refused by the cooldown.
     */
    private final Map<UUID, Long> dashDebounces = new HashMap<>();
    /**
     * Records which effect types this plugin applied to each player, so that only those types are
     * removed when a weapon leaves the inventory.
     */
    private final Map<UUID, Set<PotionEffectType>> managedEffects = new HashMap<>();
    private BukkitTask effectTask;

    @Override
    public void onEnable() {
        // Runs before the timer starts, so the first effect pass reads a loaded config.
        loadConfigWithDefaults();
        weaponKey = new NamespacedKey(this, "god_weapon");

        Bukkit.getPluginManager().registerEvents(this, this);
        // getCommand returns null when plugin.yml does not declare the command; requireNonNull
        // then throws and enabling fails with that message.
        Objects.requireNonNull(getCommand("godweapons"), "godweapons command").setExecutor(this);
        Objects.requireNonNull(getCommand("godweapons"), "godweapons command").setTabCompleter(this);

        // Starts after 1 tick and repeats every 20 ticks. Effects are applied for 60 ticks, so
        // each pass renews them about 40 ticks before they would run out.
        effectTask = Bukkit.getScheduler().runTaskTimer(this, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                updateEffects(player);
            }
        }, 1L, 20L);
    }

    @Override
    public void onDisable() {
        if (effectTask != null) {
            effectTask.cancel();
        }
        // Players who are offline are skipped, and their entries are dropped by the clear below.
        for (Map.Entry<UUID, Set<PotionEffectType>> entry : managedEffects.entrySet()) {
            Player player = Bukkit.getPlayer(entry.getKey());
            if (player == null) {
                continue;
            }
            for (PotionEffectType effectType : entry.getValue()) {
                player.removePotionEffect(effectType);
            }
        }
        managedEffects.clear();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Reapplies effects at once, so a changed level or effect list takes hold without waiting
        // for the timer.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            loadConfigWithDefaults();
            for (Player player : Bukkit.getOnlinePlayers()) {
                updateEffects(player);
            }
            sender.sendMessage(ChatColor.GREEN + "GodWeapons config reloaded.");
            return true;
        }

        // Past this check, args[0] is "give" and there are two or three arguments.
        if (args.length < 2 || args.length > 3 || !args[0].equalsIgnoreCase("give")) {
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " give <spear|mace|sword|all> [player]");
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " reload");
            return true;
        }

        Player target;
        if (args.length == 3) {
            target = Bukkit.getPlayerExact(args[2]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "That player is not online.");
                return true;
            }
        } else if (sender instanceof Player player) {
            target = player;
        } else {
            sender.sendMessage(ChatColor.RED + "Console must choose a player.");
            return true;
        }

        List<ItemStack> items = new ArrayList<>();
        // "all" adds the mace, spear and sword, in that order. An unknown type leaves the list
        // empty and falls through to the usage message.
        String type = args[1].toLowerCase(Locale.ROOT);
        if (type.equals("mace") || type.equals("all")) {
            items.add(createGodMace());
        }
        if (type.equals("spear") || type.equals("all")) {
            items.add(createGodSpear());
        }
        if (type.equals("sword") || type.equals("all")) {
            items.add(createGodSword());
        }
        if (items.isEmpty()) {
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " give <spear|mace|sword|all> [player]");
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " reload");
            return true;
        }

        for (ItemStack item : items) {
            // addItem returns the stacks that did not fit. These are dropped at the target's feet,
            // so a full inventory loses nothing.
            HashMap<Integer, ItemStack> leftover = target.getInventory().addItem(item);
            for (ItemStack stack : leftover.values()) {
                target.getWorld().dropItemNaturally(target.getLocation(), stack);
            }
        }

        // Applies effects for the new weapons at once instead of waiting up to a second for the
        // timer.
        updateEffects(target);
        sender.sendMessage(ChatColor.AQUA + "Gave " + target.getName() + " god weapon" + (items.size() == 1 ? "." : "s."));
        return true;
    }

    /**
     * saveDefaultConfig writes the bundled config.yml only when no file exists. reloadConfig then
     * reads the file from disk. copyDefaults plus saveConfig write any keys missing from the file
     * using bundled values and keep values already set.
     */
    private void loadConfigWithDefaults() {
        saveDefaultConfig();
        reloadConfig();
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The candidates depend only on the argument position: subcommand, weapon type, then
        // online player names.
        if (args.length == 1) {
            return List.of("give", "reload");
        }
        if (args.length == 2) {
            return List.of("spear", "mace", "sword", "all");
        }
        if (args.length == 3) {
            List<String> names = new ArrayList<>();
            for (Player player : Bukkit.getOnlinePlayers()) {
                names.add(player.getName());
            }
            return names;
        }
        return Collections.emptyList();
    }

    @EventHandler(ignoreCancelled = true)
    public void onDash(PlayerInteractEvent event) {
        // Only main-hand interactions by a sneaking player can start a dash.
        if (event.getHand() != EquipmentSlot.HAND || !event.getPlayer().isSneaking()) {
            return;
        }

        Action action = event.getAction();
        // The event is cancelled only when a dash actually happens, so ordinary left clicks with a
        // mace still go through.
        if (action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK) {
            if (tryDash(event.getPlayer())) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onArmSwing(PlayerAnimationEvent event) {
        if (event.getAnimationType() != PlayerAnimationType.ARM_SWING || !event.getPlayer().isSneaking()) {
            return;
        }
        // The result is ignored, so the swing animation itself is never cancelled.
        tryDash(event.getPlayer());
    }

    private boolean tryDash(Player player) {
        // Only a mace carrying the tag counts; a plain mace in hand does nothing.
        if (!isGodWeapon(player.getInventory().getItemInMainHand(), "mace")) {
            return false;
        }

        // Negative values are clamped to 0 before the conversion to milliseconds, so 3 becomes
        // 3000. A value of 0 turns off the cooldown check below.
        int cooldownMillis = Math.max(0, getConfig().getInt("dash.cooldown-seconds", 3)) * 1000;
        long now = System.currentTimeMillis();
        // Interact and arm swing events can both fire for one click; ignore the second one.
        long lastAttempt = dashDebounces.getOrDefault(player.getUniqueId(), 0L);
        // Example: an interact event accepted at t=1000 is followed by an arm swing at t=1040; 40
        // is under 150, so the second event returns false.
        if (now - lastAttempt < 150L) {
            return false;
        }
        // Recorded before the cooldown check, so a duplicate event during the cooldown does not
        // send a second action bar message.
        dashDebounces.put(player.getUniqueId(), now);
        long readyAt = dashCooldowns.getOrDefault(player.getUniqueId(), 0L);
        if (cooldownMillis > 0 && readyAt > now) {
            // Example: readyAt 5200 and now 3700 give 1.5, shown as "Dash ready in 1.5s".
            // Locale.US keeps the decimal point as a dot.
            double remaining = (readyAt - now) / 1000.0;
            player.sendActionBar(ChatColor.AQUA + String.format(Locale.US, "Dash ready in %.1fs", remaining));
            return false;
        }

        Vector direction = player.getLocation().getDirection();
        if (direction.lengthSquared() == 0) {
            direction = player.getLocation().getDirection().setY(0);
        }
        // normalize and multiply change direction in place, so the getY inside setY reads the
        // scaled value. Example with strength 1.8 and boost 0.25: looking level, (0,0,1) becomes
        // (0,0,1.8) with Y raised to 0.25. Looking up with Y 0.5, Y scales to 0.9 and stays.
        // Looking down, the negative Y is replaced by 0.25.
        direction.normalize()
            .multiply(getConfig().getDouble("dash.strength", 1.8))
            .setY(Math.max(direction.getY(), getConfig().getDouble("dash.vertical-boost", 0.25)));

        player.setVelocity(direction);
        // The cooldown starts only after a successful dash.
        dashCooldowns.put(player.getUniqueId(), now + cooldownMillis);
        spawnDashParticles(player);
        player.getWorld().playSound(player.getLocation(), Sound.ENTITY_PLAYER_ATTACK_SWEEP, 0.8f, 1.35f);
        return true;
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onFoodLoss(FoodLevelChangeEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        // Only decreases are cancelled, so eating still fills the bar. Only a tagged spear in the
        // main hand counts.
        if (event.getFoodLevel() < player.getFoodLevel() && isGodWeapon(player.getInventory().getItemInMainHand(), "spear")) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onSpearExhaustion(EntityExhaustionEvent event) {
        if (!(event.getEntity() instanceof Player player) || !isGodWeapon(player.getInventory().getItemInMainHand(), "spear")) {
            return;
        }

        // Only exhaustion from enchantment effects is zeroed here. Other kinds still reach the
        // food bar, where onFoodLoss stops any drop.
        if (event.getExhaustionReason() == EntityExhaustionEvent.ExhaustionReason.ENCHANTMENT_EFFECT) {
            event.setExhaustion(0);
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    public void onFallDamage(EntityDamageEvent event) {
        if (event.getCause() != EntityDamageEvent.DamageCause.FALL || !(event.getEntity() instanceof Player player)) {
            return;
        }
        // Unlike the spear, a tagged mace anywhere in the inventory is enough.
        if (hasGodWeapon(player, "mace")) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        // Checks the cursor, the clicked slot and the item under a pressed number key. isMace also
        // accepts plain maces, so untagged maces are held back too.
        ItemStack moving = firstMace(event.getCursor(), event.getCurrentItem(), hotbarItem(event));
        if (moving == null) {
            return;
        }

        InventoryView view = event.getView();
        // Raw slots from 0 up to the top inventory's size belong to the top inventory. Clicks
        // outside the window have negative raw slots.
        boolean clickedTop = event.getRawSlot() >= 0 && event.getRawSlot() < view.getTopInventory().getSize();
        // A shift-click on a mace in the player's own inventory sends it to the top inventory.
        boolean shiftIntoTop = event.isShiftClick() && event.getClickedInventory() instanceof PlayerInventory
            && isMace(event.getCurrentItem());
        // A number-key press while hovering a top slot swaps the hotbar item into that slot.
        boolean hotbarSwapIntoTop = clickedTop && isMace(hotbarItem(event));

        // Only top inventories with a holder, other than a crafting grid, count as containers, so
        // views without a holder are not restricted. A click in one puts the cursor's item in.
        if ((clickedTop && isMace(event.getCursor()) || shiftIntoTop || hotbarSwapIntoTop)
            && isContainerInventory(view.getTopInventory())) {
            event.setCancelled(true);
            event.getWhoClicked().sendMessage(ChatColor.BLUE + "Maces must stay in a player's inventory.");
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onInventoryDrag(InventoryDragEvent event) {
        // getOldCursor is the item being dragged. If any dragged slot is in the top inventory, the
        // whole drag is cancelled.
        if (!isMace(event.getOldCursor()) || !isContainerInventory(event.getView().getTopInventory())) {
            return;
        }
        int topSize = event.getView().getTopInventory().getSize();
        for (int slot : event.getRawSlots()) {
            if (slot < topSize) {
                event.setCancelled(true);
                event.getWhoClicked().sendMessage(ChatColor.BLUE + "Maces must stay in a player's inventory.");
                return;
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onInventoryMove(InventoryMoveItemEvent event) {
        // Covers automated transfers such as hoppers. A move into a destination that does not
        // count as a container is allowed.
        if (isMace(event.getItem()) && isContainerInventory(event.getDestination())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onDrop(PlayerDropItemEvent event) {
        // Deferred to the next tick so the recomputation sees the inventory after the drop.
        Bukkit.getScheduler().runTask(this, () -> updateEffects(event.getPlayer()));
    }

    @EventHandler(ignoreCancelled = true)
    public void onPickup(EntityPickupItemEvent event) {
        if (event.getEntity() instanceof Player player) {
            // Deferred to the next tick, after the picked-up stack has entered the inventory.
            Bukkit.getScheduler().runTask(this, () -> updateEffects(player));
        }
    }

    private ItemStack createGodMace() {
        // The material comes from config, with the vanilla mace as fallback.
        Material material = configuredMaterial("weapons.mace.material", Material.MACE);
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "GOD MACE");
        meta.setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        // Tagging is what makes this item a god mace for isGodWeapon.
        tag(meta, "mace");
        item.setItemMeta(meta);
        // Enchants go on after setItemMeta, because setting this meta copy afterwards would
        // replace them.
        applyConfiguredEnchants(item, "weapons.mace.enchants");
        return item;
    }

    private ItemStack createGodSpear() {
        Material material = configuredMaterial("weapons.spear.material", Material.NETHERITE_SPEAR);
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "GOD SPEAR");
        meta.setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        tag(meta, "spear");
        item.setItemMeta(meta);
        applyConfiguredEnchants(item, "weapons.spear.enchants");
        return item;
    }

    private ItemStack createGodSword() {
        Material material = configuredMaterial("weapons.sword.material", Material.NETHERITE_SWORD);
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "GOD SWORD");
        meta.setUnbreakable(true);
        meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        tag(meta, "sword");
        item.setItemMeta(meta);
        applyConfiguredEnchants(item, "weapons.sword.enchants");
        return item;
    }

    private void tag(ItemMeta meta, String value) {
        // The stored value is the exact string that isGodWeapon compares against.
        meta.getPersistentDataContainer().set(weaponKey, PersistentDataType.STRING, value);
    }

    private void applyConfiguredEnchants(ItemStack item, String path) {
        // Without the section the item stays unenchanted, and a warning is logged.
        ConfigurationSection section = getConfig().getConfigurationSection(path);
        if (section == null) {
            getLogger().warning("Missing config section: " + path);
            return;
        }

        for (String key : section.getKeys(false)) {
            // getInt returns the default 1 when the value is not numeric. Levels of 0 or less are
            // skipped.
            int level = section.getInt(key, 1);
            if (level > 0) {
                enchant(item, normalizeKey(key), level);
            }
        }
    }

    // Lower-cases the key, turns '-' and ' ' into '_' and strips a leading namespace.
    private String normalizeKey(String key) {
        String normalized = key.toLowerCase(Locale.ROOT).replace('-', '_').replace(' ', '_');
        int namespaceSeparator = normalized.indexOf(':');
        // Examples: "Fire Aspect" becomes "fire_aspect" and "minecraft:sharpness" becomes
        // "sharpness". With the colon as last character, as in "foo:", the key is kept whole.
        if (namespaceSeparator >= 0 && namespaceSeparator < normalized.length() - 1) {
            return normalized.substring(namespaceSeparator + 1);
        }
        return normalized;
    }

    private void enchant(ItemStack item, String key, int level) {
        // Keys are always resolved in the minecraft namespace, whatever prefix the config used.
        Enchantment enchantment = Registry.ENCHANTMENT.get(NamespacedKey.minecraft(key));
        if (enchantment != null) {
            // addUnsafeEnchantment accepts levels above vanilla limits and combinations that are
            // normally incompatible.
            item.addUnsafeEnchantment(enchantment, level);
        } else {
            getLogger().warning("Could not find enchantment minecraft:" + key + " on this server version.");
        }
    }

    private Material configuredMaterial(String path, Material fallback) {
        // A missing key yields the fallback's own name, so it resolves without a warning.
        return materialOrFallback(getConfig().getString(path, fallback.name()), fallback);
    }

    private Material materialOrFallback(String name, Material fallback) {
        Material material = Material.matchMaterial(name);
        if (material == null) {
            getLogger().warning("Could not find material " + name + "; using " + fallback.name() + " as a fallback.");
            return fallback;
        }
        return material;
    }

    private boolean isGodWeapon(ItemStack item, String type) {
        if (item == null || item.getType().isAir() || !item.hasItemMeta()) {
            return false;
        }
        PersistentDataContainer container = item.getItemMeta().getPersistentDataContainer();
        // An item without the tag gives null here, and the equals check returns false.
        return type.equals(container.get(weaponKey, PersistentDataType.STRING));
    }

    private boolean isMace(ItemStack item) {
        return item != null && !item.getType().isAir()
            && (item.getType() == Material.matchMaterial("MACE") || isGodWeapon(item, "mace"));
    }

    private ItemStack hotbarItem(InventoryClickEvent event) {
        // getHotbarButton is -1 unless a number key caused the click.
        if (event.getHotbarButton() >= 0 && event.getWhoClicked() instanceof Player player) {
            return player.getInventory().getItem(event.getHotbarButton());
        }
        return null;
    }

    private ItemStack firstMace(ItemStack... items) {
        for (ItemStack item : items) {
            if (isMace(item)) {
                return item;
            }
        }
        return null;
    }

    private boolean isContainerInventory(Inventory inventory) {
        // Examples: a chest counts as a container, while an inventory whose holder is null does
        // not.
        return !(inventory instanceof PlayerInventory || inventory instanceof CraftingInventory)
            && inventory.getHolder() != null;
    }

    /**
     * First removes managed effects that are no longer wanted, then renews each wanted one. The
     * amplifier is level minus 1, so level 2 gives amplifier 1. Effects are ambient, with no
     * particles and no icon.
     */
    private void updateEffects(Player player) {
        Set<PotionEffectType> desiredEffects = configuredEffectsForInventory(player);
        Set<PotionEffectType> previousEffects = managedEffects.getOrDefault(player.getUniqueId(), Collections.emptySet());

        for (PotionEffectType effectType : previousEffects) {
            if (!desiredEffects.contains(effectType)) {
                player.removePotionEffect(effectType);
            }
        }

        for (PotionEffectType effectType : desiredEffects) {
            int level = effectLevelForInventory(player, effectType);
            player.addPotionEffect(new PotionEffect(effectType, 60, Math.max(0, level - 1), true, false, false));
        }

        if (desiredEffects.isEmpty()) {
            // Players with nothing to manage are removed, so onDisable only visits players with
            // active effects.
            managedEffects.remove(player.getUniqueId());
        } else {
            // configuredEffectsForInventory builds a fresh set on every call, so storing it here
            // shares no state.
            managedEffects.put(player.getUniqueId(), desiredEffects);
        }
    }

    private boolean hasAnyGodWeapon(Player player) {
        // Stops at the first type found, checking in WEAPON_TYPES order.
        for (String type : WEAPON_TYPES) {
            if (hasGodWeapon(player, type)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasGodWeapon(Player player, String type) {
        // Scans the whole inventory contents, not just the hand.
        for (ItemStack item : player.getInventory().getContents()) {
            if (isGodWeapon(item, type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The union of effect types from every weapon type carried. Keys that do not resolve, and keys
     * whose level is 0 or less, are left out.
     */
    private Set<PotionEffectType> configuredEffectsForInventory(Player player) {
        Set<PotionEffectType> effects = new HashSet<>();
        for (String type : WEAPON_TYPES) {
            if (!hasGodWeapon(player, type)) {
                continue;
            }

            ConfigurationSection section = getConfig().getConfigurationSection("weapons." + type + ".effects");
            if (section == null) {
                continue;
            }

            for (String key : section.getKeys(false)) {
                PotionEffectType effectType = potionEffectType(key);
                if (effectType != null && section.getInt(key, 1) > 0) {
                    effects.add(effectType);
                }
            }
        }
        return effects;
    }

    /**
     * Takes the highest configured level across carried weapons. Example: sword speed 1 and mace
     * speed 2 give 2. Types in the desired set always give at least 1.
     */
    private int effectLevelForInventory(Player player, PotionEffectType effectType) {
        int level = 0;
        for (String type : WEAPON_TYPES) {
            if (!hasGodWeapon(player, type)) {
                continue;
            }

            ConfigurationSection section = getConfig().getConfigurationSection("weapons." + type + ".effects");
            if (section == null) {
                continue;
            }

            for (String key : section.getKeys(false)) {
                PotionEffectType configuredType = potionEffectType(key);
                if (effectType.equals(configuredType)) {
                    level = Math.max(level, section.getInt(key, 1));
                }
            }
        }
        return level;
    }

    private PotionEffectType potionEffectType(String key) {
        // updateEffects runs every second, so an unknown key is logged again on each pass.
        PotionEffectType effectType = Registry.POTION_EFFECT_TYPE.get(NamespacedKey.minecraft(normalizeKey(key)));
        if (effectType == null) {
            getLogger().warning("Could not find potion effect minecraft:" + normalizeKey(key));
        }
        return effectType;
    }

    private void spawnDashParticles(Player player) {
        // Places 48 points on a ring of radius 1.25 around the feet, 7.5 degrees apart. Example:
        // i=12 gives angle π/2, so x≈0 and z=1.25. Each point gets a snowflake, and the dust
        // colour alternates between light blue and white.
        double radius = 1.25;
        for (int i = 0; i < 48; i++) {
            double angle = Math.PI * 2.0 * i / 48.0;
            double x = Math.cos(angle) * radius;
            double z = Math.sin(angle) * radius;
            player.getWorld().spawnParticle(Particle.SNOWFLAKE, player.getLocation().add(x, 0.1, z), 1, 0, 0.03, 0, 0.01);
            Particle.DustOptions dust = i % 2 == 0
                ? new Particle.DustOptions(Color.fromRGB(80, 180, 255), 1.2f)
                : new Particle.DustOptions(Color.WHITE, 1.0f);
            player.getWorld().spawnParticle(Particle.DUST, player.getLocation().add(x, 0.18, z), 1, 0, 0, 0, 0, dust);
        }
    }
}
