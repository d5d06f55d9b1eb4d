// Stand-in for a Cloth Config entry and its builder in one.
package me.shedaniel.clothconfig2.api;

import java.util.function.*;
import net.minecraft.network.chat.Component;

public class Entry<T, E> {
    final Component title;
    private final Function<String, T> parse;
    private T value;
    private Function<T, Component> text = v -> Component.literal(String.valueOf(v));
    private Consumer<T> save;

    public Entry(Component title, T value, Function<String, T> parse) { this.title = title; this.value = value; this.parse = parse; }
    /**
     * The default is dropped in this stub, whereas Cloth Config keeps it for the entry's reset
     * button.
     */
    public Entry<T, E> setDefaultValue(T value) { return this; }
    public Entry<T, E> setDefaultValue(Supplier<T> value) { return this; }
    /**
     * The tooltip is ignored here, while Cloth Config shows it on hover.
     */
    public Entry<T, E> setTooltip(Component tooltip) { return this; }
    public Entry<T, E> setSaveConsumer(Consumer<T> save) { this.save = save; return this; }
    public Entry<T, E> setTextGetter(Function<T, Component> text) { this.text = text; return this; }
    @SuppressWarnings("unchecked")
    public E build() { return (E) this; }
    void save() { save.accept(value); }
    public String toString() { return title.getString() + ": " + text.apply(value).getString(); }

    void set(String input) {
        try {
            T v = parse.apply(input);
            if (v != null) value = v;
        } catch (NumberFormatException ignored) {}
    }
}
