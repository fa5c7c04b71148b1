// Stand-in for the UI engine's scene registry: one shared instance per scene class, its view a
// proxy over the widget tree built from the view's @JMM layout.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public final class Scenes {

    private static final Map<Class<?>, Class<? extends View>> views = new HashMap<>();
    private static final Map<Class<?>, Scene<?>> instances = new HashMap<>();

    private Scenes() {
    }

    public static void register(Class<? extends Scene> scene, Class<? extends View> view) {
        views.put(scene, view);
    }

    public static <S extends Scene<?>> S getInstance(Class<S> cls) {
        Scene<?> scene = instances.get(cls);
        if (scene == null) {
            Class<? extends View> viewClass = views.get(cls);
            if (viewClass == null) {
                throw new IllegalStateException("Scene " + cls.getSimpleName() + " is not registered");
            }
            try {
                scene = cls.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create scene " + cls.getSimpleName(), e);
            }
            ((Scene<View>) scene).setView(createView(viewClass));
            instances.put(cls, scene);
        }
        return (S) scene;
    }

    /** Drops the shared instance, so the next getInstance builds the scene afresh. */
    public static void remove(Class<?> cls) {
        instances.remove(cls);
    }

    /** Destroys every scene instance and forgets them. */
    public static void destroyAll() {
        for (Scene<?> scene : instances.values()) {
            scene.destroy();
        }
        instances.clear();
    }

    private static View createView(Class<? extends View> viewClass) {
        final Widget root = Widgets.createAndSetupWidget(viewClass.getAnnotation(JMM.class).value());
        return (View) Proxy.newProxyInstance(viewClass.getClassLoader(), new Class<?>[]{viewClass}, (proxy, method, args) -> {
            JMM binding = method.getAnnotation(JMM.class);
            if (binding != null) {
                String id = binding.value();
                Object widget = id.startsWith("@") ? root.lookupAll(id) : root.lookup(id);
                if (widget == null) {
                    throw new IllegalStateException("No widget " + id + " in " + viewClass.getSimpleName());
                }
                return widget;
            }
            switch (method.getName()) {
                case "root":
                    return root;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    return viewClass.getSimpleName();
            }
        });
    }
}
