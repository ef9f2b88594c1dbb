/*
 * Base class of the events. Each subclass gives a type code through getType, and toString prints
 * that code followed by the pickled JSON, a two-element array of class name and Gson object.
 * unpickle reverses this, loading only classes in this package, and withFrame attaches a transient
 * Frame that is never serialized.
 */
package reactive;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.bind.JsonTreeWriter;

public abstract class Event {

    public static final Gson gson = new Gson();
    private transient Frame frame;

    public abstract String getType();

    @Override
    public String toString() {
        return getType() + gson.toJson(pickled(this));
    }

    /**
     * Returns null for a null element, an array shorter than two, a class outside this package or
     * an unknown class name. A non-array element throws IllegalStateException.
     */
    public static <T> T unpickle(JsonElement element) {
        if (element != null) {
            JsonArray array = element.getAsJsonArray();
            if (array.size() >= 2) {
                String typeName = array.get(0).getAsString();
                try {
                    // Loads the class without initializing it, so no static code runs before the
                    // package check.
                    Class<?> loaded = Class.forName(typeName, false, Event.class.getClassLoader());
                    if (!isModelClass(loaded)) {
                        return null;
                    }
                    Class<T> clazz = (Class<T>) loaded;
                    return gson.fromJson(element.getAsJsonArray().get(1), clazz);
                } catch (ClassNotFoundException ignored) {/*Nothing to do*/}
            }
        }
        return null;
    }

    private static boolean isModelClass(Class<?> clazz) {
        String name = clazz.getName();
        String own = Event.class.getName();
        int end = own.lastIndexOf('.');
        // With own "reactive.Event", end is 8: "reactive.Auth" passes, while "reactive.x.Y" and
        // "java.lang.String" fail the last-dot test.
        return name.lastIndexOf('.') == end && name.regionMatches(0, own, 0, end + 1);
    }

    // Pickled form: [canonical class name, serialized object]
    public static <T> JsonElement pickled(T target) {
      JsonArray array;

      if (target == null) {
        array = null;
      } else {
        Gson gson = Event.gson;

        JsonElement gsonObject;
        if (target == null) {
          gsonObject = JsonNull.INSTANCE;
        } else {
          JsonTreeWriter writer = new JsonTreeWriter();
          gson.toJson(target, target.getClass(), writer);
          gsonObject = writer.get();
        }
        array = new JsonArray();

        array.add(new JsonPrimitive(target.getClass().getCanonicalName()));
        array.add(gsonObject);
      }

      return array;
    }

    public <T extends Event> T withFrame(Frame frame) {
        this.frame = frame;
        // Unchecked cast, so naming the wrong T fails with ClassCastException at the caller.
        return (T) this;
    }

    public Frame getFrame() {return frame;}

}
