/*
 * Abstract base for JSON elements; both the SerializeWith annotation and Companion.serializer()
 * lead to JsonElementSerializer.INSTANCE.
 */
package app.serial;

import serialization.SerializeWith;
import serialization.Serializer;

@SerializeWith(with = JsonElementSerializer.class)
public abstract class JsonElement {
    static public final class SerializerHolder {
        public final Serializer<JsonElement> serializer() {
            return JsonElementSerializer.INSTANCE;
        };
    }

    static public final SerializerHolder Companion = new SerializerHolder();
}
