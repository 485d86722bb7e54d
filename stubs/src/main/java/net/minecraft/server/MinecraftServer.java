// Stand-in for Minecraft's dedicated server, with Forge loading the mods on its classpath: three
// worlds, one set of game rules, one player, the command dispatcher, server ticks, and a console
// that reads lines from standard input until it ends or a line says "stop".
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;

public class MinecraftServer {
	private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
	private final Map<RegistryKey<World>, ServerWorld> worlds = new LinkedHashMap<>();
	public final GameRules gameRules;
	public ServerPlayerEntity player;

	public MinecraftServer() throws Exception {
		MinecraftForge.EVENT_BUS.clear();
		ModList.loadMods();
		gameRules = new GameRules();
		worlds.put(World.field_234918_g_, new ServerWorld(this, World.field_234918_g_, new BlockPos(0, 64, 0)));
		worlds.put(World.field_234919_h_, new ServerWorld(this, World.field_234919_h_, new BlockPos(0, 70, 0)));
		worlds.put(World.field_234920_i_, new ServerWorld(this, World.field_234920_i_, new BlockPos(100, 49, 0)));
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
		player = new ServerPlayerEntity(worlds.get(World.field_234918_g_));
	}

	public ServerWorld func_71218_a(RegistryKey<World> dimension) {
		return worlds.get(dimension);
	}

	/** Runs one console line; one that is no command, or that it cannot read, throws. */
	public void execute(String line) throws CommandSyntaxException {
		String[] words = line.trim().split("\\s+");
		if (line.startsWith("/")) {
			dispatcher.execute(line.substring(1), new CommandSource(player, (ServerWorld) player.field_70170_p));
		} else if (words[0].equals("tick") && words.length == 2) {
			for (int ticks = Integer.parseInt(words[1]); ticks > 0; ticks--) {
				// Forge ticks every world between the START and END events of a tick; here the two
				// events follow each other with nothing between them.
				MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
				MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
			}
		} else if (words[0].equals("tp") && words.length == 5) {
			ServerWorld world = worlds.values().stream().filter(w -> w.func_234923_W_().toString().equals(words[1])).findFirst()
					.orElseThrow(() -> new IllegalArgumentException("No world " + words[1] + ": overworld, the_nether or the_end"));
			player.func_200619_a(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), player.field_70177_z,
					player.field_70125_A);
		} else if (line.trim().equals("kill")) {
			ServerPlayerEntity original = player;
			MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(original));
			// The new player is made at once, in the overworld. In Minecraft, respawning waits for
			// the client to ask for it, and it can go to a player's own spawn point.
			player = new ServerPlayerEntity(worlds.get(World.field_234918_g_));
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, original));
		} else if (words[0].equals("gamerule") && words.length == 3) {
			gameRules.set(words[1], words[2]);
		} else if (line.trim().equals("where")) {
			System.out.println("The player is in " + player.field_70170_p.func_234923_W_() + " at " + player.func_226277_ct_() + " "
					+ player.func_226278_cu_() + " " + player.func_226281_cx_() + ", effects: " + player.func_70651_bq());
		} else {
			throw new IllegalArgumentException("Unknown command: " + line);
		}
	}

	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer();
		System.out.println("Server started; type a line, or stop");
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.trim().isEmpty())
					server.execute(line);
			} catch (CommandSyntaxException | IllegalArgumentException e) {
				System.out.println("Error in \"" + line + "\": " + e.getMessage());
			}
		}
	}
}
