package com.calsavik.android.lib.network;

import com.google.a.b.a.l;
import com.google.a.b.a.n;
import com.google.a.b.a_2;
import com.google.a.d_2;
import com.google.a.j;
import com.google.a.q;
import com.google.a.t;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public final class GsonProvider {
    private static com.google.a.f gson;

    private static final Set<Class> registeredTypes = new HashSet<>();

    /**
     * Builds the shared instance once, on the first call. Types added to registeredTypes after
     * that are never applied, because the cached instance is returned.
     */
    public static com.google.a.f getGson() {
        if (gson == null) {
            com.google.a.g gsonBuilder = new com.google.a.g();
            // disable HTML escaping
            gsonBuilder.e = false;
            // pretty printing
            gsonBuilder.d_3 = true;
            // field names are written in upper camel case
            gsonBuilder.a_4 = d_2.UPPER_CAMEL_CASE;

            // Classes without SerializedBy are skipped silently.
            for (Class modelClass : registeredTypes) {
                SerializedBy serializedBy = (SerializedBy) modelClass.getAnnotation(SerializedBy.class);
                if (serializedBy != null) {
                    try {
                        Class type = serializedBy.type();
                        // Each registered class needs an accessible no-argument constructor. If
                        // creation fails, the stack trace is printed and the class is skipped.
                        Object serializers = modelClass.newInstance();
                        // The instance must implement at least one of these four interfaces. An
                        // instance that matches several is registered once for each match.
                        a_2.a(serializers instanceof q
                                || serializers instanceof j
                                || serializers instanceof com.google.a.h
                                || serializers instanceof t);
                        if (serializers instanceof com.google.a.h) {
                            gsonBuilder.b.put(type, (com.google.a.h) serializers);
                        }
                        if (serializers instanceof q || serializers instanceof j) {
                            com.google.a.c.a typeToken = com.google.a.c.a.a((Type) type);
                            gsonBuilder.c.add(new l.b(serializers, typeToken, typeToken.b_3 == typeToken.a));
                        }
                        if (serializers instanceof t) {
                            gsonBuilder.c.add(n.a(com.google.a.c.a.a((Type) type), (t) serializers));
                        }
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            gson = gsonBuilder.a();
        }
        return gson;
    }
}
