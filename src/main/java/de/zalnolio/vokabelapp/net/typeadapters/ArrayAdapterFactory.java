/*
 * Gson factory that answers any parameterized List type with an ArrayTypeAdapter for its first
 * type argument. For all other types, or when setup throws, it returns null, so Gson picks another
 * adapter.
 */
package de.zalnolio.vokabelapp.net.typeadapters;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ArrayAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> result = null;
        try {
            if (List.class.isAssignableFrom(type.getRawType())) {

                Type returnType = type.getType();
                // A raw List is a plain Class, so this cast throws; a wildcard argument makes the
                // Class cast below throw; both end in null.
                ParameterizedType ptype = (ParameterizedType) returnType;
                Type[] typeArguments = ptype.getActualTypeArguments();

                final Class adapterClazz = (Class) typeArguments[0];

                result = (TypeAdapter<T>) new ArrayTypeAdapter(gson, adapterClazz);
            }
        } catch (Exception e) {
            Log.e("GSON", "error initializing type adapter");
        }
        return result;
    }
}
