/*
 * Abstract JSON element whose text comes from render(), which toString also returns. Serialization
 * uses JsonContentSerializer, named both by the annotation and by the Companion holder's
 * serializer().
 */
package app.serial;

import serialization.SerializeWith;
import serialization.Serializer;

@SerializeWith(with = JsonContentSerializer.class)
public abstract class JsonContent extends JsonElement {
    public abstract String render();

    @Override
    public String toString() {
        return render();
    }

    static public final class SerializerHolder {
        public final Serializer<JsonContent> serializer() {
            return JsonContentSerializer.INSTANCE;
        }
    }

    static public final SerializerHolder Companion = new SerializerHolder();
}
