package com.microsoft.graph.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.microsoft.graph.logger.ILogger;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * NativeTypeSerializer
 */
public class EdmNativeTypeSerializer {

    /**
     * Deserializes a native type object.
     *
     * @param json the JsonElement to deserialize
     * @param clazz the Class of the object to deserialize
     * @param logger the ILogger to log messages to
     * @param <T> the type of the object to return
     * @return the deserialized object
     * @throws JsonParseException this exception is never explicitly thrown, but the signature of deserialize requires it.
     */
    public static <T> T deserialize(final JsonElement json, final Class<T> clazz, final ILogger logger) throws JsonParseException {
        // A null element or a null target class gives null, with no exception and nothing logged.
        if (json != null && clazz != null) {
            if (json.isJsonPrimitive()) {
                return getPrimitiveValue(json, clazz);
            } else if (json.isJsonObject()) {
                final JsonObject asJsonObject = json.getAsJsonObject();
                // An object is read only through its "@odata.null" member, and only when that
                // member is a primitive. Any other object shape, and any array or JSON null, falls
                // through to null.
                final JsonElement valueElement = asJsonObject.get("@odata.null");
                if (valueElement != null && valueElement.isJsonPrimitive()) {
                    return getPrimitiveValue(valueElement, clazz);
                }
            }
        }

        return null;
    }

    /**
     * Gets the primitive value from JsonElement.
     *
     * @param json the JsonElement to deserialize
     * @param clazz the Class of the object to deserialize
     * @param <T> the type of the object to return
     * @return the deserialized object
     */
    private static <T> T getPrimitiveValue(final JsonElement json, final Class<T> clazz) {
        // Classes are matched by identity, so only the boxed types listed here are supported.
        // Primitive classes such as int.class, and any other type, reach the final null.
        if (clazz == Boolean.class) {
            return (T) Boolean.valueOf(json.getAsBoolean());
        } else if (clazz == String.class) {
            return (T) json.getAsString();
        } else if (clazz == Integer.class)  {
            // Gson throws if the primitive cannot be read as an int, for example a non-numeric
            // string. That exception is not caught here.
            return (T) Integer.valueOf(json.getAsInt());
        } else if (clazz == UUID.class) {
            // UUID.fromString throws IllegalArgumentException when the text is not in UUID form.
            // That exception is not caught here.
            return (T) UUID.fromString(json.getAsString());
        } else if (clazz == Long.class) {
            return (T) Long.valueOf(json.getAsLong());
        } else if (clazz == Float.class) {
            return (T) Float.valueOf(json.getAsFloat());
        } else if (clazz == BigDecimal.class) {
            return (T) json.getAsBigDecimal();
        }

        // An unsupported target class yields null, the same result as a missing value, so callers
        // cannot tell the two apart.
        return null;
    }
}
