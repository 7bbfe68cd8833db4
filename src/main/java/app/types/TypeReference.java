package app.types;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Represents a reference to a possibly parameterized Java type.
 * An instance is created either by extending the class with a type argument
 * or through {@link #fromClass(Class)} and {@link #fromType(Type)}.
 * <p>
 * {@link #getRawType()} returns the raw class and {@link #getType()} the full type.
 */
public class TypeReference<T> {
    /**
     * type, rawType and hash are fixed at construction, so one instance can serve as a map key for
     * its whole life.
     */
    private final Type type;
    private final Class rawType;
    private final int hash;

    /**
     * For direct subclasses that capture the type argument.
     */
    protected TypeReference() {
        // Only reached through an anonymous or direct subclass, so the type argument is read from
        // that subclass's generic superclass.
        this.type  = captureSuperclass();
        this.rawType = $Gson$Types.getRawType(this.type);
        this.hash  = this.type.hashCode();
    }

    private TypeReference(Type type) {
        Objects.requireNonNull(type);
        // Canonicalizing first makes equals, hashCode and toString agree for types built by
        // different reflection implementations.
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    /**
     * <pre> {@code
     * final Class<String> clazz = ...
     * final TypeReference<String> typeRef = TypeReference.fromClass(clazz);
     * }</pre>
     */
    public static <T> TypeReference<T> fromClass(Class<T> clazz) {
        return new TypeReference<T>(clazz);
    }

    /**
     * <pre> {@code
     * final Type type = ...
     * final TypeReference<List<String>> typeRef = TypeReference.fromType(type);
     * }</pre>
     */
    public static <T> TypeReference<T> fromType(Type type) {
        return new TypeReference<T>(type);
    }

    /**
     * Succeeds only for a direct subclass that supplies a type argument; any deeper subclass or
     * raw use ends in the final throw.
     */
    private Type captureSuperclass() {
        final Type superclass = this.getClass().getGenericSuperclass();

        if (superclass instanceof ParameterizedType) {
            final ParameterizedType parameterized = (ParameterizedType)superclass;

            // A subclass of a subclass has some other raw type here and falls through to the final
            // exception.
            if (parameterized.getRawType() == TypeReference.class) {
                return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
            }
        } else {
            // A raw "extends TypeReference" with no argument, or one whose generic signature was
            // stripped, shows up as the plain class.
            if (superclass == TypeReference.class) {
                throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
            }
        }

        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    /**
     * Returns the raw type of the wrapped type. <br>
     * i.e. for
     * <pre>{@code
     * TypeReference<Map<String, String>> mapRef = ...
     *
     * mapRef.getRawType() == Map.class;
     * }</pre>
     */
    public final Class getRawType() {
        return rawType;
    }

    /**
     * Returns the wrapped type, e.g. {@code java.util.Map<java.lang.String, java.lang.String>}.
     */
    public final Type getType() {
        return type;
    }

    /**
     * Compares through $Gson$Types.equals rather than Type.equals, so structurally equal types
     * from different Type implementations match.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof TypeReference && $Gson$Types.equals(this.type, ((TypeReference) other).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
