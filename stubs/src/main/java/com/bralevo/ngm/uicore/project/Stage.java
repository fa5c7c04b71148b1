// Stand-in for the UI engine's stage: the main scene, overlays above it and a top layer of loose
// widgets, with pointer input delivered to the topmost listening widget at a scene point.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public final class Stage {

    private static Scene<?> mainScene;
    private static final List<Scene<?>> overlays = new ArrayList<>();
    private static final List<Widget> topLayer = new ArrayList<>();
    private static Widget pressed;

    private Stage() {
    }

    /** Shows the main scene, hiding the previous one. */
    public static void show(Scene<?> scene) {
        if (mainScene != null) {
            mainScene.onHide();
        }
        mainScene = scene;
        scene.start();
        scene.onShow();
    }

    public static Scene<?> getMainScene() {
        return mainScene;
    }

    public static void addOverlay(Scene<?> scene) {
        scene.start();
        overlays.remove(scene);
        overlays.add(scene);
        scene.onShow();
    }

    public static void removeOverlay(Scene<?> scene) {
        if (overlays.remove(scene)) {
            scene.onHide();
        }
    }


    public static void addWidget(Widget widget) {
        topLayer.remove(widget);
        topLayer.add(widget);
    }

    public static void clear() {
        mainScene = null;
        overlays.clear();
        topLayer.clear();
        pressed = null;
    }

    /** The roots from bottom to top, laid out. */
    public static List<Widget> roots() {
        List<Widget> roots = new ArrayList<>();
        if (mainScene != null) {
            roots.add(mainScene.getView().root());
        }
        for (Scene<?> overlay : overlays) {
            roots.add(overlay.getView().root());
        }
        roots.addAll(topLayer);
        for (Widget root : roots) {
            root.layout();
        }
        return roots;
    }

    /** The topmost widget with this id that is visible on screen, or null. */
    public static Widget find(String id) {
        List<Widget> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            Widget found = findIn(roots.get(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Widget findIn(Widget w, String id) {
        if (!w.isVisible()) {
            return null;
        }
        List<Widget> children = w.getChildren();
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget found = findIn(children.get(i), id);
            if (found != null) {
                return found;
            }
        }
        return id.equals(w.getId()) ? w : null;
    }

    /** The topmost listening widget under the point; a non-propagative widget hides what lies below. */
    public static Widget pick(float x, float y) {
        List<Widget> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            Widget[] hit = new Widget[1];
            if (pickIn(roots.get(i), x, y, hit)) {
                return hit[0];
            }
        }
        return null;
    }

    private static boolean pickIn(Widget w, float x, float y, Widget[] hit) {
        if (!w.isVisible()) {
            return false;
        }
        List<Widget> children = w.getChildren();
        for (int i = children.size() - 1; i >= 0; i--) {
            if (pickIn(children.get(i), x, y, hit)) {
                return true;
            }
        }
        boolean inside = w.contains(x, y);
        if (inside && w.isListening()) {
            hit[0] = w;
            return true;
        }
        return inside && !w.isPropagative();
    }

    public static Widget press(float x, float y) {
        pressed = pick(x, y);
        if (pressed != null) {
            pressed.onInteractionStart(new InteractionEvent(pressed, x, y));
        }
        return pressed;
    }

    public static void move(float x, float y) {
        if (pressed != null) {
            pressed.onInteractionMove(new InteractionEvent(pressed, x, y));
        }
    }

    public static void release(float x, float y) {
        Widget target = pressed;
        pressed = null;
        if (target != null) {
            target.onInteractionEnd(new InteractionEvent(target, x, y));
        }
    }

    public static JsonArray dump() {
        JsonArray tree = new JsonArray();
        for (Widget root : roots()) {
            if (root.isVisible()) {
                tree.add(root.dump());
            }
        }
        return tree;
    }
}
