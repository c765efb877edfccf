// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Literal or translatable text with appended siblings. */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Styles are not drawn by the stand-in. */
    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(literal, key, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? literal : resolve());
        for (Component sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    /** Fills %s and %n$s from the arguments; any other format, or a missing argument, shows the template as it is. */
    private String resolve() {
        String template = Language.getInstance().getOrDefault(key);
        StringBuilder out = new StringBuilder();
        Matcher matcher = FORMAT.matcher(template);
        int next = 0;
        int last = 0;
        while (matcher.find()) {
            out.append(template, last, matcher.start());
            last = matcher.end();
            String type = matcher.group(2);
            if ("%".equals(type)) {
                out.append('%');
                continue;
            }
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            if (!"s".equals(type) || index < 0 || index >= args.length) {
                return template;
            }
            out.append(args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]));
        }
        return out.append(template.substring(last)).toString();
    }

    @Override
    public String toString() {
        // Gives the resolved text, where the game's toString shows a debug form of contents, style
        // and siblings.
        return getString();
    }
}
