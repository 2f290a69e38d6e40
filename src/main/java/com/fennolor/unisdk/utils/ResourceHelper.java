/*
 * Looks up a value resource in the app's own package by its name and type, and returns it as text.
 * It returns "" when an argument is null, the resource is missing, or the lookup throws, and logs
 * a warning in each of those cases.
 */
package com.fennolor.unisdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class ResourceHelper {

    private static final String TAG = "ResourceHelper";

    /**
     * Each constant carries the resource type name that getIdentifier expects, for example "bool"
     * for BOOL.
     */
    public enum ResourceType {
        STRING("string"),
        INTEGER("integer"),
        BOOL("bool");

        private final String type;

        ResourceType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Resolves the resource ID at run time from the name, the type string and
     * context.getPackageName(), then reads the value with the getter that matches the type.
     * Integers and booleans come back as their String.valueOf text, so a bool resource set to true
     * returns "true".
     */
    public static String getResourceValues(Context context, String valuesName, ResourceType resourceType) {
        if (context == null || valuesName == null || resourceType == null) {
            Log.w(TAG, "Invalid input: context, valuesName, or resourceType is null");
            return "";
        }

        try {
            int resourceID = context.getResources().getIdentifier(valuesName, resourceType.getType(), context.getPackageName());
            // getIdentifier returns 0 when no resource matches, so this check is how a missing
            // name is detected before any getter runs.
            if (resourceID == 0) {
                Log.w(TAG, "Resource not found for name: " + valuesName + ", type: " + resourceType.getType());
                return "";
            }

            switch (resourceType) {
                case STRING:
                    return context.getResources().getString(resourceID);
                case INTEGER:
                    return String.valueOf(context.getResources().getInteger(resourceID));
                case BOOL:
                    return String.valueOf(context.getResources().getBoolean(resourceID));
                default:
                    Log.w(TAG, "Unsupported resource type: " + resourceType.getType());
                    return "";
            }
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "Resource not found for name: " + valuesName + ", type: " + resourceType.getType(), e);
        } catch (Exception e) {
            Log.w(TAG, "Unexpected error while retrieving resource", e);
        }

        // Reached only after one of the catch blocks above has logged an exception.
        return "";
    }
}
