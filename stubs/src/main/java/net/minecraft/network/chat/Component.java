// Stand-in for Minecraft: a text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** There are no language files: the fallback, formatted with the arguments. */
    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return literal(String.format(fallback, args));
    }
}
