// Stand-in for xUtils 2 (com.lidroid.xutils): ViewUtils, a small working replacement of its run-time view injection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Sets every @ViewInject field to the view with its id and binds every @OnClick method as the click
 * listener of the views with its ids, walking the handler's class and its superclasses.
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object handler, View root) {
        for (Class<?> cls = handler.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            if (cls.getName().startsWith("android.")) {
                break;
            }
            for (Field field : cls.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = root.findViewById(viewInject.value());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(handler, view);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (final Method method : cls.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(new ClickHandler(handler, method));
                    }
                }
            }
        }
    }

    private static class ClickHandler implements View.OnClickListener {
        private final Object handler;
        private final Method method;

        ClickHandler(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            try {
                if (method.getParameterTypes().length == 0) {
                    method.invoke(handler);
                } else {
                    method.invoke(handler, v);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }
}
