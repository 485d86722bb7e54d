// Stand-in for Forge's mod loading and ModList: every classpath folder that holds
// META-INF/mods.toml is a mod file; its classes are scanned, the @Mod class of each modId that
// its mods.toml names is constructed with its own mod event bus, and then FMLCommonSetupEvent is
// posted on each mod's bus.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.forgespi.language.ModFileScanData;
import org.objectweb.asm.Type;

public class ModList {
	private static final Pattern MOD_ID = Pattern.compile("\\s*modId\\s*=\\s*\"([^\"]+)\".*");
	private static ModList instance;
	private final List<ModFileScanData> scanData = new ArrayList<>();

	public static ModList get() {
		return instance;
	}

	public List<ModFileScanData> getAllScanData() {
		return scanData;
	}

	public static void loadMods() throws IOException, URISyntaxException, ReflectiveOperationException {
		instance = new ModList();
		Enumeration<URL> modsTomls = ModList.class.getClassLoader().getResources("META-INF/mods.toml");
		while (modsTomls.hasMoreElements()) {
			// Forge also loads mods from jars. A jar: URL makes this Paths.get throw, so only mod
			// folders load here.
			Path modsToml = Paths.get(modsTomls.nextElement().toURI());
			ModFileScanData modFile = new ModFileScanData();
			for (String line : Files.readAllLines(modsToml)) {
				Matcher modId = MOD_ID.matcher(line);
				if (modId.matches())
					modFile.modIds.add(modId.group(1));
			}
			try (Stream<Path> files = Files.walk(modsToml.getParent().getParent())) {
				for (Iterator<Path> it = files.filter(file -> file.toString().endsWith(".class")).iterator(); it.hasNext();)
					modFile.scanClass(Files.readAllBytes(it.next()));
			}
			instance.scanData.add(modFile);
		}
		List<IEventBus> modBuses = new ArrayList<>();
		for (ModFileScanData modFile : instance.scanData)
			for (ModFileScanData.AnnotationData annotation : modFile.getAnnotations())
				if (annotation.getAnnotationType().equals(Type.getType(Mod.class))) {
					Class<?> modClass = Class.forName(annotation.getClassType().getClassName());
					if (modFile.modIds.contains(modClass.getAnnotation(Mod.class).value()))
						modBuses.add(FMLJavaModLoadingContext.construct(modClass));
				}
		// Forge posts this event on parallel worker threads; here each bus gets it in turn on this
		// thread.
		for (IEventBus modBus : modBuses)
			modBus.post(new FMLCommonSetupEvent());
	}
}
