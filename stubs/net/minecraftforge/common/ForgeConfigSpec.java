// Stand-in for Forge's ForgeConfigSpec.
package net.minecraftforge.common;

import java.util.*;

public class ForgeConfigSpec {
    public final Map<String, BooleanValue> values = new LinkedHashMap<>();

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        /**
         * Drops the comment, unlike Forge, which attaches it to the next defined value.
         */
        public Builder comment(String comment) { return this; }
        public BooleanValue define(String path, boolean defaultValue) { return spec.values.computeIfAbsent(path, key -> new BooleanValue(defaultValue)); }
        public ForgeConfigSpec build() { return spec; }
    }

    public static class BooleanValue {
        public final boolean defaultValue;
        private boolean value;

        BooleanValue(boolean value) { this.value = defaultValue = value; }
        public Boolean get() { return value; }
        public void set(Boolean value) { this.value = value; }
    }
}
