/*
 * Reflection-based injector created anew on each getInstance call: inject first assigns every
 * annotated field, then wires click listeners for annotated methods, resolving id names through
 * the context's resources. Only members declared by the target's exact class are scanned, so
 * annotations in a superclass are ignored.
 */
package com.norrovel.dating.lib.viewinject.utils;

import android.content.Context;
import android.view.View;

import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Fills @BindViewById fields and hooks up @OnClickEvent methods, finding views by id name.
 */
public class MasonViewUtils {
    private final Context mContext;

    private MasonViewUtils(Context context) {
        mContext = context;
    }

    public static MasonViewUtils getInstance(Context context) {
        return new MasonViewUtils(context);
    }

    public void inject(final Object target, View root) {
        try {
            for (Field field : target.getClass().getDeclaredFields()) {
                BindViewById bind = field.getAnnotation(BindViewById.class);
                if (bind != null) {
                    field.setAccessible(true);
                    // getIdentifier returns 0 for an unknown name, so a misspelt name does not
                    // fail here.
                    field.set(target, root.findViewById(getId(bind.id().isEmpty() ? field.getName() : bind.id())));
                }
            }
        } catch (IllegalAccessException e) {
            // setAccessible was called first, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        for (final Method method : target.getClass().getDeclaredMethods()) {
            OnClickEvent event = method.getAnnotation(OnClickEvent.class);
            if (event == null) {
                continue;
            }
            method.setAccessible(true);
            for (String id : event.ids()) {
                // If no view has the id, findViewById returns null and setOnClickListener throws
                // NullPointerException.
                root.findViewById(getId(id)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The method must take exactly one parameter that accepts a View; any
                            // other signature fails only at click time, wrapped in
                            // IllegalStateException.
                            method.invoke(target, v);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }
    }

    private int getId(String name) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }
}
