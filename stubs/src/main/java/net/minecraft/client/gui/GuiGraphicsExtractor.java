// Stand-in for Minecraft's renderer: prints each text it is asked to draw, with its position.
package net.minecraft.client.gui;

import java.io.PrintStream;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final PrintStream out;

    public GuiGraphicsExtractor(PrintStream out) {
        this.out = out;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void text(Font font, Component text, int x, int y, int color) {
        if (!text.getString().isEmpty()) {
            out.println("text at " + x + "," + y + ": " + text.getString());
        }
    }
}
