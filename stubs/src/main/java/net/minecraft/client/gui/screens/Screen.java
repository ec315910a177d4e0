// Stand-in for Minecraft: a screen with widgets, the focus and mouse clicks.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Minecraft minecraft = Minecraft.getInstance();
    protected final Font font = new Font();
    protected final Component title;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}

    public List<AbstractWidget> children() {
        return children;
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public AbstractWidget getFocused() {
        return focused;
    }

    public void setFocused(AbstractWidget widget) {
        focused = widget;
    }

    /** Presses the visible, active widget under the point, and focuses it. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The button number is ignored here; Minecraft's widgets respond only to a valid click
        // button, which for a button is the left one.
        for (AbstractWidget widget : children) {
            if (widget.visible && widget.active && widget.isMouseOver(mouseX, mouseY)) {
                setFocused(widget);
                widget.onClick();
                return true;
            }
        }
        return false;
    }
}
