/*
 * Tests the GodWeapons plugin end to end on a StandInServer: each test gets a fresh server in a
 * temporary plugins folder, loads the plugin from target/classes and joins one player, Alex,
 * before anything else runs. Tests act only as a server would, by dispatching console commands,
 * firing events through the plugin manager and advancing scheduler ticks. They then read the
 * results from Alex's inventory, potion effects, velocity and world happenings, and from the
 * message lists of Alex and the console.
 */
package dev.hugo.godweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import dev.hugo.standin.StandInServer;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExhaustionEvent;
import org.bukkit.event.entity.EntityExhaustionEvent.ExhaustionReason;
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
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class GodWeaponsPluginTest {
    /**
     * JUnit makes a new empty folder for each test and it serves as the plugins folder, so every
     * test starts with no config.yml; load puts the plugin's folder under it, named by
     * plugin.yml's name, which config() takes to be GodWeapons.
     */
    @TempDir
    Path folder;

    private StandInServer server;
    private Player alex;

    /**
     * The constructor registers the server with Bukkit before load enables the plugin, and Alex
     * joins only after enabling, so the plugin finds Alex only as an online player and never
     * through a join event.
     */
    @BeforeEach
    void start() throws IOException, ReflectiveOperationException {
        server = new StandInServer(folder.toFile());
        server.load(Path.of("target/classes"));
        alex = server.join("Alex");
    }

    @Test
    void enableWritesTheBundledConfigAndDisableTakesTheEffectsOff() throws IOException {
        assertTrue(Files.readString(config()).contains("vertical-boost: 0.25"));
        run("godweapons give mace Alex");
        // Disabling before the ticks gives a timer that runs every 20 ticks two chances to grant
        // effects again, and the empty list shows that none come back.
        server.disable();
        server.tick(40);
        assertEquals("[]", effects());
    }

    @Test
    void giveAllPutsTheThreeTaggedWeaponsIntoTheInventoryAndGrantsTheirEffects() {
        run("godweapons give all Alex");
        ItemStack sword = alex.getInventory().getItem(2);
        assertEquals("NETHERITE_SWORD \"§c§lGOD SWORD\" {sharpness=10, fire_aspect=2}", sword.toString());
        assertTrue(sword.getItemMeta().isUnbreakable());
        // The namespace is lowercase because NamespacedKey(plugin, key) lowercases the plugin
        // name, so GodWeapons becomes godweapons.
        assertEquals("sword", sword.getItemMeta().getPersistentDataContainer()
            .get(new NamespacedKey("godweapons", "god_weapon"), PersistentDataType.STRING));
        assertEquals("[resistance amplifier 0, speed amplifier 1, strength amplifier 1]", effects());
        assertEquals("§bGave Alex god weapons.", last(server.getConsole()));
    }

    @Test
    void reloadAppliesChangedLevelsAtOnceAndWritesBackMissingKeys() throws IOException {
        run("godweapons give mace Alex");
        // The new file lists only mace effects, spells one name with a namespace and a capital
        // letter, and sets speed to 0; the next check shows that the name still matches, level 3
        // becomes amplifier 2 and level 0 leaves speed off.
        Files.writeString(config(), "weapons:\n  mace:\n    effects:\n      minecraft:Resistance: 3\n      speed: 0\n");
        run("godweapons reload");
        assertEquals("[resistance amplifier 2]", effects());
        // (?s) lets .* cross line breaks; the saved file must keep the key as written and get back
        // cooldown-seconds: 3, which the rewrite had dropped.
        assertTrue(Files.readString(config()).matches("(?s)weapons:.*Resistance: 3\n.*cooldown-seconds: 3\n.*"));
        assertEquals("§aGodWeapons config reloaded.", last(server.getConsole()));
    }

    @Test
    void tabCompletionOffersSubcommandsWeaponTypesAndOnlinePlayers() {
        // The trailing space matters: split with limit -1 turns "godweapons " into the label plus
        // one empty argument, which is how a next word that has not been typed yet looks.
        assertEquals(List.of("give", "reload"), server.tabComplete(alex, "godweapons "));
        assertEquals(List.of("spear", "mace", "sword", "all"), server.tabComplete(alex, "godweapons give "));
        assertEquals(List.of("Alex"), server.tabComplete(alex, "godweapons give mace "));
    }

    @Test
    void effectsFollowTheCarriedWeaponOnTheTimerAndAfterDropAndPickup() {
        run("godweapons give spear Alex");
        ItemStack spear = alex.getInventory().getItem(0);
        // Taking the spear out before the first tick checks that the timer's run on tick 1 removes
        // the effect that give granted at once.
        alex.getInventory().setItem(0, null);
        // The timer runs on tick 1 and then every 20 ticks, so ticks 2 and 3 show the events alone.
        server.tick(1);
        assertEquals("[]", effects());
        alex.getInventory().setItem(0, spear);
        call(new EntityPickupItemEvent(alex));
        server.tick(1);
        assertEquals("[speed amplifier 1]", effects());
        alex.getInventory().setItem(0, null);
        call(new PlayerDropItemEvent(alex));
        server.tick(1);
        assertEquals("[]", effects());
    }

    @Test
    void sneakClickWithTheGodMaceInHandDashesAndThenWaitsForTheCooldown() throws InterruptedException {
        run("godweapons give mace Alex");
        assertFalse(click().isCancelled());
        alex.setSneaking(true);
        // The mace went to slot 0, so slot 1 is empty, and sneaking with an empty hand must not
        // dash either.
        alex.getInventory().setHeldItemSlot(1);
        assertFalse(click().isCancelled());
        alex.getInventory().setHeldItemSlot(0);
        assertTrue(click().isCancelled());
        assertEquals(0.25, alex.getVelocity().getY(), 1e-9);
        // Alex joined facing yaw 0 and pitch 0, whose direction is (0, 0, 1); the expected square
        // is 1.8² for the horizontal push plus 0.25² for the boost, 3.24 + 0.0625 = 3.3025.
        assertEquals(1.8 * 1.8 + 0.25 * 0.25, alex.getVelocity().lengthSquared(), 1e-9);
        assertEquals(Sound.ENTITY_PLAYER_ATTACK_SWEEP, alex.getWorld().getHappenings().get(96));
        call(new PlayerAnimationEvent(alex, PlayerAnimationType.ARM_SWING));
        assertEquals(List.of(), alex.getMessages());
        // 200 ms is far below the default cooldown-seconds of 3, so the next click is left
        // uncancelled and the action bar shows the remaining wait as one digit, a point and one
        // digit.
        Thread.sleep(200);
        assertFalse(click().isCancelled());
        assertTrue(last(alex).matches("\\[action bar] §bDash ready in \\d\\.\\ds"));
    }

    @Test
    void theGodMaceAnywhereInTheInventoryCancelsFallDamageAlone() {
        run("godweapons give mace Alex");
        // Slot 8 holds nothing, so the mace counts from anywhere in the inventory; lava damage
        // below must still get through.
        alex.getInventory().setHeldItemSlot(8);
        assertTrue(call(new EntityDamageEvent(alex, DamageCause.FALL)).isCancelled());
        assertFalse(call(new EntityDamageEvent(alex, DamageCause.LAVA)).isCancelled());
    }

    @Test
    void theGodSpearInHandStopsFoodLossAndEnchantmentExhaustionAlone() {
        run("godweapons give spear Alex");
        assertTrue(call(new FoodLevelChangeEvent(alex, 19)).isCancelled());
        EntityExhaustionEvent lunge = call(new EntityExhaustionEvent(alex, ExhaustionReason.ENCHANTMENT_EFFECT, 4));
        assertTrue(lunge.isCancelled());
        assertEquals(0, lunge.getExhaustion());
        assertFalse(call(new EntityExhaustionEvent(alex, ExhaustionReason.SPRINT, 4)).isCancelled());
        // A change from 10 to 11 is a gain, unlike the earlier drop from 20 to 19, so it must
        // pass.
        alex.setFoodLevel(10);
        assertFalse(call(new FoodLevelChangeEvent(alex, 11)).isCancelled());
    }

    @Test
    void macesCannotBeClickedDraggedOrMovedIntoAContainer() {
        run("godweapons give mace Alex");
        ItemStack mace = alex.getInventory().getItem(0);
        InventoryView chest = new InventoryView(new Inventory("chest", 27), alex);
        // A plain new mace on the cursor is refused just as the given one is, so the rule covers
        // every mace; raw slot 5 lies in the chest.
        assertTrue(call(new InventoryClickEvent(chest, 5, false, -1, new ItemStack(Material.MACE))).isCancelled());
        assertEquals("§9Maces must stay in a player's inventory.", last(alex));
        // Raw slot 27 is the player's slot 0 below a 27-slot chest.
        assertTrue(call(new InventoryClickEvent(chest, 27, true, -1, null)).isCancelled());
        assertTrue(call(new InventoryDragEvent(chest, mace, Set.of(4))).isCancelled());
        assertTrue(call(new InventoryMoveItemEvent(mace, chest.getTopInventory())).isCancelled());
        // Raw slot 40 lies in Alex's own part of the view, so clicking there is allowed.
        assertFalse(call(new InventoryClickEvent(chest, 40, false, -1, mace)).isCancelled());
        assertFalse(call(new InventoryClickEvent(new InventoryView(new Inventory(null, 9), alex), 5, false, -1, mace))
            .isCancelled());
        assertFalse(call(new InventoryClickEvent(new InventoryView(new CraftingInventory(alex, 5), alex), 5, true, -1, null))
            .isCancelled());
    }

    @Test
    void giveAnswersAnUnknownTypeOrTargetWithUsageOrAnError() {
        run("godweapons give axe Alex");
        run("godweapons give mace Nobody");
        run("godweapons give mace");
        // The unknown type gets two lines, the usage of give and the usage of reload, so three
        // commands leave four messages in this order.
        assertEquals(List.of("§cUsage: /godweapons give <spear|mace|sword|all> [player]", "§cUsage: /godweapons reload",
            "§cThat player is not online.", "§cConsole must choose a player."), server.getConsole().getMessages());
    }

    private Path config() {
        return folder.resolve("GodWeapons/config.yml");
    }

    private void run(String line) {
        server.dispatch(server.getConsole(), line);
    }

    private PlayerInteractEvent click() {
        return call(new PlayerInteractEvent(alex, Action.LEFT_CLICK_AIR, EquipmentSlot.HAND));
    }

    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * Sorting makes the text independent of the order in which effects were added, which the
     * player's map would otherwise keep.
     */
    private String effects() {
        return alex.getActivePotionEffects().stream().map(Object::toString).sorted().toList().toString();
    }

    /**
     * Throws IndexOutOfBoundsException when the receiver has no messages.
     */
    private static String last(CommandSender receiver) {
        return receiver.getMessages().get(receiver.getMessages().size() - 1);
    }
}
