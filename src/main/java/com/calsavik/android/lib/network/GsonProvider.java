/*
 * Lazily builds one shared Gson instance on the first getGson call and returns that same instance
 * afterwards, so classes added to registeredTypes after the first call are never applied.
 */
package com.calsavik.android.lib.network;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashSet;
import java.util.Set;

public final class GsonProvider {
    private static Gson gson;

    private static final Set<Class> registeredTypes = new HashSet<>();

    public static Gson getGson() {
        if (gson == null) {
            // Fields without SerializedName get upper camel case names, so a field userId would be
            // written as UserId.
            GsonBuilder gsonBuilder = new GsonBuilder();
            // disable HTML escaping
            gsonBuilder.disableHtmlEscaping();
            // pretty printing
            gsonBuilder.setPrettyPrinting();
            // field names are written in upper camel case
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);

            // Each registered class carrying SerializedBy is created through its no-argument
            // constructor and registered as the adapter for the annotation's type; a class that
            // cannot be instantiated is logged and skipped.
            for (Class<?> modelClass : registeredTypes) {
                SerializedBy serializedBy = modelClass.getAnnotation(SerializedBy.class);
                if (serializedBy != null) {
                    try {
                        Class type = serializedBy.type();
                        Object serializers = modelClass.newInstance();
                        gsonBuilder.registerTypeAdapter(type, serializers);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            gson = gsonBuilder.create();
        }
        return gson;
    }
}
