package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Optional;

/** Stand-in for Minecraft's compound tag, kept as a JSON object; not the real game. */
public class class_2487 {
    private final JsonObject tag;

    public class_2487() {
        this(new JsonObject());
    }

    public class_2487(JsonObject tag) {
        this.tag = tag;
    }

    public void method_10582(String key, String value) { tag.addProperty(key, value); }
    public void method_10544(String key, long value) { tag.addProperty(key, value); }
    public void method_10556(String key, boolean value) { tag.addProperty(key, value); }
    public void method_10566(String key, class_2487 value) { tag.add(key, value.tag); }

    public Optional<String> method_10558(String key) {
        return primitive(key).filter(e -> e.getAsJsonPrimitive().isString()).map(JsonElement::getAsString);
    }

    public Optional<Long> method_10537(String key) {
        return primitive(key).filter(e -> e.getAsJsonPrimitive().isNumber()).map(JsonElement::getAsLong);
    }

    public Optional<Boolean> method_10577(String key) {
        return primitive(key).filter(e -> e.getAsJsonPrimitive().isBoolean()).map(JsonElement::getAsBoolean);
    }

    public Optional<class_2487> method_10562(String key) {
        return Optional.ofNullable(tag.get(key)).filter(JsonElement::isJsonObject).map(e -> new class_2487(e.getAsJsonObject()));
    }

    public class_2487 method_10553() {
        return new class_2487(tag.deepCopy());
    }

    private Optional<JsonElement> primitive(String key) {
        return Optional.ofNullable(tag.get(key)).filter(JsonElement::isJsonPrimitive);
    }

    @Override
    public String toString() {
        // Prints JSON, so a long shows without the L suffix and a boolean as true or false, where
        // the game prints SNBT such as 5L and 1b.
        return tag.toString();
    }
}
