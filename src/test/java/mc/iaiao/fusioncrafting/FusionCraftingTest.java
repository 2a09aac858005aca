/*
 * Runs the plugin on the server classes under stubs and checks what players see: tags on placed
 * cores and injectors, explosions, drops, saved positions and crafts. Each test gets a fresh
 * server with one world and a temporary plugins folder. It loads the plugin named in plugin.yml
 * and acts as a player at z -3 facing the origin. The helpers place items that the plugin's own
 * commands give, so placement goes through the plugin's handlers. craft builds a whole altar and
 * reports what the hand, frames and world hold afterwards.
 */
package mc.iaiao.fusioncrafting;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class FusionCraftingTest {
    @Rule public TemporaryFolder plugins = new TemporaryFolder();
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty world.
     */
    private final World world = new World("world");
    private Bukkit server;
    private FusionCrafting plugin;
    private Player player;

    @Before
    public void start() throws Exception {
        // The new server makes itself the static server that metadata and the plugin read; calling
        // start again replaces it.
        server = new Bukkit(plugins.getRoot(), world);
        plugin = (FusionCrafting) server.load();
        player = new Player(new Location(world, 0, 64, -3)); // faces x 0 z 0, +x on its left
    }

    private Block core(int x) {
        server.command(player, "givecore");
        // The command appends the given item, so the last item is the new one. Holding it makes
        // placeBlock set that item's type and pass that item to the place event.
        player.mainHand = player.items.get(player.items.size() - 1);
        return server.placeBlock(player, new Location(world, x, 64, 0));
    }

    private ItemFrame injector(int x, Material base, Material item) {
        // The frame hangs at y 65 over the base block at y 64, which is the block Crafter reads as
        // the injector base.
        world.getBlockAt(x, 64, 0).setType(base);
        server.command(player, "giveinjector");
        player.mainHand = player.items.get(player.items.size() - 1);
        var injector = server.placeFrame(player, new Location(world, x, 65, 0));
        injector.setItem(new ItemStack(item));
        return injector;
    }

    private List<String> saved(String key) {
        return plugin.getDataConfiguration().getStringList(key);
    }

    /** Left item at x 2, right at x -2: what the hand and injectors keep, the drops at 99 ticks and at 100. */
    private List<Object> craft(Material button, Material held, Material injectorBase, Material left, Material right) {
        core(0);
        world.getBlockAt(0, 65, 0).setType(button);
        var injectors = List.of(injector(2, injectorBase, left), injector(-2, injectorBase, right));
        player.mainHand = new ItemStack(held);
        server.rightClick(player, world.getBlockAt(0, 65, 0));
        // The end task is due at tick 100, and tick runs a task once its due tick is at most ticks
        // plus one. So 99 ticks check only up to 99 and leave the task, and the next tick runs it.
        server.tick(99);
        var early = world.drops.size();
        server.tick(1);
        // Removing the frames keeps them out of the next craft's scan in the same test.
        injectors.forEach(Entity::remove);
        return List.of(player.getItemInMainHand().getAmount(), injectors.get(0).getItem().getType(), injectors.get(1).getItem().getType(), early,
                world.drops.stream().map(drop -> drop.getValue().getType() + " at y " + drop.getKey().getY()).toList());
    }

    /** The start: on the stand-in server, a player builds an altar and fuses config.yml's shaped recipe. */
    public static void main(String[] args) throws Throwable {
        var example = new FusionCraftingTest();
        // Outside JUnit the rule is not applied, so main creates the folder and calls start
        // itself.
        example.plugins.create();
        example.start();
        var crafted = example.craft(STONE_BUTTON, DIAMOND, GOLD_BLOCK, EMERALD, GOLD_INGOT);
        example.player.items.forEach(item -> System.out.println("Given " + item.getType() + " " + item.getItemMeta().getDisplayName()));
        System.out.println("EMERALD left, GOLD_INGOT right, DIAMOND held: dropped " + crafted.get(4));
        // main reads data.yml right after stop, so disabling the plugin is expected to write it.
        example.server.stop();
        System.out.println("data.yml:\n" + Files.readString(new File(example.plugins.getRoot(), "FusionCrafting/data.yml").toPath()));
    }

    @Test
    public void restartRestoresTheTagsOfWhatIsStillThere() throws Exception {
        // The core at x 5 is later turned to stone and the injector at x 3 is removed, so neither
        // should be restored or stay saved.
        Block core = core(0), gone = core(5);
        var injector = injector(2, STONE, AIR);
        injector(3, STONE, AIR).remove();
        server.stop();
        gone.setType(STONE);
        // The new server starts with empty metadata while the world keeps its blocks and frames,
        // so the tags can come back only from saved data.
        start();
        assertTrue(core.hasMetadata("isCore") && injector.hasMetadata("isInjector"));
        assertEquals(List.of(List.of("world 0.0 64.0 0.0"), List.of("world 2.0 65.0 0.0")), List.of(saved("savedCores"), saved("savedInjectors")));
    }

    @Test
    public void onlyACoreExplodesWhenBroken() {
        player.mainHand = new ItemStack(DIAMOND_BLOCK);
        server.breakBlock(server.placeBlock(player, new Location(world, 3, 64, 0)));
        var core = core(0);
        server.breakBlock(core);
        player.mainHand = new ItemStack(STONE);
        // Stone placed where the core stood must not explode, so the core's tag has to go when the
        // core breaks.
        server.breakBlock(server.placeBlock(player, core.getLocation()));
        server.callEvent(new org.bukkit.event.block.BlockBreakEvent(core(5), true));
        // core(5) left the core item in hand, so this is a cancelled core placement, which must
        // not be saved. The cancelled break above must keep the core at x 5.
        server.callEvent(new org.bukkit.event.block.BlockPlaceEvent(world.getBlockAt(3, 64, 0), player.mainHand, true));
        assertEquals(List.of(2f), world.explosions);
        assertEquals(List.of("world 5.0 64.0 0.0"), saved("savedCores"));
    }

    @Test
    public void aBrokenInjectorComesBackOnlyToASurvivalPlayer() {
        var kept = injector(2, STONE, AIR);
        server.breakFrame(player, injector(-2, STONE, AIR));
        // The survival break gave back one injector item; the creative break below should drop
        // nothing.
        player.gameMode = GameMode.CREATIVE;
        server.breakFrame(player, kept);
        assertEquals(List.of(player), world.entities);
        assertEquals(List.of(player.items.get(0).getItemMeta().getLore()), world.drops.stream().map(drop -> drop.getValue().getItemMeta().getLore()).toList());
        assertEquals(List.of("world 2.0 65.0 0.0"), saved("savedInjectors"));
    }

    @Test
    public void removeRecipeDropsEveryEqualEntry() {
        // Registering the same instance again gives two entries that are equal under
        // FusionRecipe's identity equality; removing it must drop both.
        plugin.registerRecipe(plugin.getRecipes().get(0));
        plugin.removeRecipe(plugin.getRecipes().get(0));
        assertEquals(List.of(BEACON), plugin.getRecipes().stream().map(recipe -> recipe.getResult().getType()).toList());
    }

    @Test
    public void commandsGiveACoreAndAnInjectorToPlayersOnly() {
        assertTrue(core(0).hasMetadata("isCore") && injector(2, STONE, AIR).hasMetadata("isInjector"));
        var console = new ArrayList<String>();
        // CommandSender has one method, so console::add collects the refusals while the player's
        // items stay at two.
        server.command(console::add, "givecore");
        server.command(console::add, "giveinjector");
        assertEquals(List.of(2, 2), List.of(console.size(), player.items.size()));
    }

    @Test
    public void theShapedRecipeTakesItsItemsAndDropsTheResult100TicksLater() {
        // The hand is empty, both frames are emptied, nothing has dropped by tick 99, and then one
        // nether star drops at y 65, the block above the core.
        assertEquals(List.of(0, AIR, AIR, 0, List.of("NETHER_STAR at y 65.0")), craft(STONE_BUTTON, DIAMOND, GOLD_BLOCK, EMERALD, GOLD_INGOT));
    }

    @Test
    public void theUnshapedRecipeTakesItsItemsFromEitherSide() {
        assertEquals(List.of(0, AIR, AIR, 0, List.of("BEACON at y 65.0")), craft(OAK_BUTTON, GLASS, STONE, EMERALD, DIAMOND));
    }

    @Test
    public void aWrongAltarCraftsNothingAndTakesNothing() {
        assertEquals(List.of(1, GOLD_INGOT, EMERALD, 0, List.of()), craft(STONE_BUTTON, DIAMOND, GOLD_BLOCK, GOLD_INGOT, EMERALD)); // sides swapped
        assertEquals(List.of(1, EMERALD, GOLD_INGOT, 0, List.of()), craft(STONE_BUTTON, EMERALD, GOLD_BLOCK, EMERALD, GOLD_INGOT)); // wrong base
        assertEquals(List.of(1, EMERALD, GOLD_INGOT, 0, List.of()), craft(OAK_BUTTON, DIAMOND, GOLD_BLOCK, EMERALD, GOLD_INGOT));
        // The injectors stand on stone instead of gold blocks.
        assertEquals(List.of(1, EMERALD, GOLD_INGOT, 0, List.of()), craft(STONE_BUTTON, DIAMOND, STONE, EMERALD, GOLD_INGOT));
    }
}
