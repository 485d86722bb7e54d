// Stand-in for Minecraft's ITextComponent, a chat text; its toString is the text.
package net.minecraft.util.text;

public interface ITextComponent {
}
