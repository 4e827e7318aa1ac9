/*
 * Reads a JSON value into a list whose elements Gson deserializes as the class given at
 * construction. ArrayAdapterFactory creates it for List-typed targets, so such fields accept a
 * single object as well as an array.
 */
package de.zalnolio.vokabelapp.net.typeadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ArrayTypeAdapter<T> extends TypeAdapter<List<T>> {

    private final Gson _gson;
    private final Class _adapterClass;

    public ArrayTypeAdapter(Gson gson, Class adapterClass) {
        _gson = gson;
        _adapterClass = adapterClass;
    }

    @Override
    public void write(JsonWriter out, List<T> value) throws IOException {
    }

    @Override
    public List<T> read(JsonReader in) throws IOException {
        List<T> items = new ArrayList<>();

        // A lone object such as {"id":1} becomes a one-element list, so callers get a list in
        // every branch.
        if (in.peek() == JsonToken.BEGIN_OBJECT) {
            items.add((T) _gson.fromJson(in, _adapterClass));
        } else if (in.peek() == JsonToken.BEGIN_ARRAY) {
            in.beginArray();

            // Every element goes through the same class; an empty array [] yields an empty list.
            while (in.hasNext()) {
                items.add((T) _gson.fromJson(in, _adapterClass));
            }

            in.endArray();
        } else {
            // Any other value (null, a string, a number) is skipped and gives an empty list.
            in.skipValue();
        }

        return items;
    }
}
