// Stand-in for the radish base library's class IntentUtils, written from the app's calls.
package com.radish.baselibrary.Intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class IntentUtils {
    private static final IntentUtils INSTANCE = new IntentUtils();

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    public IntentBuilder with(Context context, Class<?> target) {
        return new IntentBuilder(context, target);
    }

    public static class IntentBuilder {
        private final Context context;
        private final Intent intent;

        IntentBuilder(Context context, Class<?> target) {
            this.context = context;
            this.intent = new Intent(context, target);
        }

        public IntentBuilder putString(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        public IntentBuilder putInt(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        public IntentBuilder putBoolean(String key, boolean value) {
            intent.putExtra(key, value);
            return this;
        }

        public IntentBuilder putLong(String key, long value) {
            intent.putExtra(key, value);
            return this;
        }

        public void start() {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void init(Activity activity) {
        if (activity != null && activity.getIntent() != null) {
            inject(activity, activity.getIntent().getExtras());
        }
    }

    public static void init(Fragment fragment) {
        if (fragment != null) {
            inject(fragment, fragment.getArguments());
        }
    }

    @SuppressWarnings("deprecation")
    private static void inject(Object target, Bundle extras) {
        if (extras == null) return;
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(IntentData.class) || Modifier.isStatic(field.getModifiers())) continue;
                String key = field.getName();
                if (!extras.containsKey(key)) continue;
                Object value = convert(field.getType(), extras.get(key));
                if (value == SKIP || (value == null && field.getType().isPrimitive())) continue;
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalAccessException | IllegalArgumentException ignored) {
                }
            }
        }
    }

    private static final Object SKIP = new Object();

    private static Object convert(Class<?> type, Object value) {
        if (value == null) return null;
        try {
            if (type == String.class) return String.valueOf(value);
            if (type == int.class || type == Integer.class)
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
            if (type == long.class || type == Long.class)
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim());
            if (type == boolean.class || type == Boolean.class)
                return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString().trim());
            if (type == double.class || type == Double.class)
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
            if (type == float.class || type == Float.class)
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return SKIP;
        }
        return type.isInstance(value) ? value : SKIP;
    }
}
