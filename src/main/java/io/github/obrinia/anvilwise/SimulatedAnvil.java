package io.github.obrinia.anvilwise;

/** Implemented (via mixin) by the disposable menus {@link AnvilMath#simulate} creates. */
public interface SimulatedAnvil {
    /**
     * Called on each scratch menu right after creation, before its name and slots are set.
     */
    void anvilwise$markSimulated();
}
