// Stand-in for the UI engine's widget base: a node of the widget tree with id, bounds, anchors,
// visibility, events and pointer handling. Nothing is drawn.
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Clock;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Widget {

    private static final float SWIPE_DISTANCE = 30;

    private String id;
    private Widget parentWidget;
    private final List<Widget> childList = new ArrayList<>();
    private final Set<String> groups = new HashSet<>();
    private final BooleanProperty visible = new BooleanProperty(true);
    private final Point2DProperty size = new Point2DProperty();
    private final Transform transform = new Transform();
    private final Renderer renderer = new Renderer();
    private final Map<Class<?>, List<Handler<?>>> eventHandlers = new LinkedHashMap<>();
    private final float[] anchors = {Float.NaN, Float.NaN, Float.NaN, Float.NaN};
    private float posX, posY, opacity = 1, aspectRatio;
    private boolean managed = true, interactive = true, propagative = true;
    private IPoint2D minSize;
    private Rectangle clip;
    private HitMask hitMask;
    private Handler<ClickEvent> clickHandler;
    private Handler<SwipeEvent> swipeHandler;
    private Handler<Void> holdHandler;
    private int holdDelay;
    private Runnable holdTimer;
    private boolean holdFired;
    private IPoint2D pressPoint;

    public void setup(JMObject<JMNode> cfg) {
        JsonObject json = cfg.json().getAsJsonObject();
        if (cfg.contains("id")) {
            id = cfg.getString("id");
        }
        if (json.has("bounds")) {
            JsonArray b = json.getAsJsonArray("bounds");
            posX = b.get(0).getAsFloat();
            posY = b.get(1).getAsFloat();
            resize(b.get(2).getAsFloat(), b.get(3).getAsFloat());
        }
        if (json.has("anchors")) {
            JsonArray a = json.getAsJsonArray("anchors");
            for (int i = 0; i < 4; i++) {
                anchors[i] = a.get(i).isJsonNull() ? Float.NaN : a.get(i).getAsFloat();
            }
        }
        if (cfg.contains("group")) {
            groups.add(cfg.getString("group"));
        }
        aspectRatio = cfg.getFloat("aspect", aspectRatio);
        propagative = cfg.getBoolean("propagative", propagative);
        setVisible(cfg.getBoolean("visible", isVisible()));
        if (json.has("children")) {
            for (JsonElement childCfg : json.getAsJsonArray("children")) {
                JMObject<JMNode> c = Widgets.config(childCfg);
                Widget child = Widgets.create(c.getString("type", "pane"));
                addChild(child);
                child.setup(c);
            }
        }
    }

    protected void init() {
    }

    /** Runs init() over the subtree, children first; the engine calls it once a tree is set up. */
    public void initTree() {
        for (Widget child : new ArrayList<>(childList)) {
            child.initTree();
        }
        init();
    }

    public <T extends Widget> T lookup(String id) {
        for (Widget child : childList) {
            if (id.equals(child.id)) {
                return (T) child;
            }
            Widget found = child.lookup(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    public <T extends Widget> List<T> lookupAll(String query) {
        List<T> result = new ArrayList<>();
        collect(query.startsWith("@") ? query.substring(1) : query, result);
        return result;
    }

    private <T extends Widget> void collect(String group, List<T> result) {
        for (Widget child : childList) {
            if (child.groups.contains(group)) {
                result.add((T) child);
            }
            child.collect(group, result);
        }
    }

    public <T extends Widget> T getParent() {
        return (T) parentWidget;
    }

    public List<Widget> getChildren() {
        return childList;
    }

    protected void addChild(Widget child) {
        child.removeFromParent();
        child.parentWidget = this;
        childList.add(child);
    }

    public void removeFromParent() {
        if (parentWidget != null) {
            parentWidget.childList.remove(this);
            parentWidget = null;
        }
    }

    public void destroy() {
        for (Widget child : new ArrayList<>(childList)) {
            child.destroy();
        }
        cancelHold();
        eventHandlers.clear();
        clickHandler = null;
        swipeHandler = null;
    }

    public String getId() {
        return id;
    }

    public void setVisible(boolean visible) {
        this.visible.setValue(visible);
    }

    public boolean isVisible() {
        return visible.getValue();
    }

    /** Visible together with every ancestor. */
    public boolean isVisibleInScene() {
        return isVisible() && (parentWidget == null || parentWidget.isVisibleInScene());
    }

    public BooleanProperty visibleProperty() {
        return visible;
    }

    public void setManaged(boolean managed) {
        this.managed = managed;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isInteractiveAndVisible() {
        return interactive && isVisibleInScene();
    }

    public void setPropagative(boolean propagative) {
        this.propagative = propagative;
    }

    public boolean isPropagative() {
        return propagative;
    }

    // ---------------------------------------------------------------- geometry

    public float width() {
        return size.getValue().x();
    }

    public float height() {
        return size.getValue().y();
    }

    public Point2DProperty sizeProperty() {
        return size;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float[] getAnchors() {
        return anchors;
    }

    public void requestLayout() {
    }

    /** Lays out the managed, anchored children in this widget's current size, then their subtrees. */
    public void layout() {
        for (Widget child : childList) {
            if (child.managed) {
                child.place(width(), height());
            }
            child.layout();
        }
    }

    private void place(float pw, float ph) {
        float t = anchors[0], r = anchors[1], b = anchors[2], l = anchors[3];
        float w = width(), h = height();
        boolean wSet = !Float.isNaN(l) && !Float.isNaN(r), hSet = !Float.isNaN(t) && !Float.isNaN(b);
        if (wSet) {
            posX = pw * l / 100;
            w = pw * (100 - l - r) / 100;
        }
        if (hSet) {
            posY = ph * t / 100;
            h = ph * (100 - t - b) / 100;
        }
        if (aspectRatio > 0 && !wSet) {
            w = h * aspectRatio;
        } else if (aspectRatio > 0 && !hSet) {
            h = w / aspectRatio;
        }
        if (!wSet && !Float.isNaN(l)) {
            posX = pw * l / 100;
        } else if (!wSet && !Float.isNaN(r)) {
            posX = pw - pw * r / 100 - w;
        }
        if (!hSet && !Float.isNaN(t)) {
            posY = ph * t / 100;
        } else if (!hSet && !Float.isNaN(b)) {
            posY = ph - ph * b / 100 - h;
        }
        resize(w, h);
    }

    public void relocate(float x, float y) {
        posX = x;
        posY = y;
    }

    public void resize(float w, float h) {
        size.set(w, h);
    }

    public void setPosition(IPoint2D position) {
        relocate(position.x(), position.y());
    }

    public void setMinSize(IPoint2D minSize) {
        this.minSize = minSize;
    }

    public Transform transform() {
        return transform;
    }

    public IPoint2D localToScene(IPoint2D point) {
        return localToScene(point.x(), point.y());
    }

    public IPoint2D localToScene(float x, float y) {
        float sx = posX + transform.tx + x * transform.sx;
        float sy = posY + transform.ty + y * transform.sy;
        return parentWidget == null ? new Point2D(sx, sy) : parentWidget.localToScene(sx, sy);
    }

    public IPoint2D sceneToLocal(IPoint2D point) {
        IPoint2D origin = localToScene(0, 0);
        return new Point2D(point.x() - origin.x(), point.y() - origin.y());
    }

    public boolean hitTest(InteractionEvent event) {
        return contains(event.x(), event.y());
    }

    /** True when the scene point lies inside this visible widget's bounds. */
    public boolean contains(float sceneX, float sceneY) {
        IPoint2D p = sceneToLocal(new Point2D(sceneX, sceneY));
        return isVisibleInScene() && p.x() >= 0 && p.y() >= 0 && p.x() <= width() && p.y() <= height();
    }

    public void paint(G2D g2d) {
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public void setClip(Rectangle clip) {
        this.clip = clip;
    }

    public void setHitMask(HitMask hitMask) {
        this.hitMask = hitMask;
    }

    // ---------------------------------------------------------------- events

    public <E> HandlerRegistration addEventHandler(Class<E> type, Handler<E> handler) {
        final List<Handler<?>> list = eventHandlers.computeIfAbsent(type, k -> new ArrayList<>());
        list.add(handler);
        return () -> list.remove(handler);
    }

    public HandlerRegistration setOnClick(Handler<ClickEvent> handler) {
        clickHandler = handler;
        return () -> {
            if (clickHandler == handler) {
                clickHandler = null;
            }
        };
    }

    public HandlerRegistration setOnSwipe(Handler<SwipeEvent> handler) {
        swipeHandler = handler;
        return () -> {
            if (swipeHandler == handler) {
                swipeHandler = null;
            }
        };
    }

    public void setHoldHandler(Handler<Void> handler, int delayMs) {
        holdHandler = handler;
        holdDelay = delayMs;
    }

    public int getHoldDelay() {
        return holdDelay;
    }

    public void fireEvent(Event event) {
        if (event instanceof ClickEvent && clickHandler != null) {
            clickHandler.handle((ClickEvent) event);
        }
        if (event instanceof SwipeEvent && swipeHandler != null) {
            swipeHandler.handle((SwipeEvent) event);
        }
        for (Map.Entry<Class<?>, List<Handler<?>>> entry : new ArrayList<>(eventHandlers.entrySet())) {
            if (entry.getKey().isInstance(event)) {
                for (Handler<?> handler : new ArrayList<>(entry.getValue())) {
                    ((Handler<Object>) handler).handle(event);
                }
            }
        }
    }

    /** Whether pointer input is delivered to this widget: by default when it reacts to something. */
    protected boolean listenInteractions() {
        return isInteractiveAndVisible() && (clickHandler != null || swipeHandler != null
                || holdHandler != null || !eventHandlers.isEmpty());
    }

    /** The engine's entry to listenInteractions(). */
    public boolean isListening() {
        return listenInteractions();
    }

    public void onInteractionStart(InteractionEvent event) {
        pressPoint = event.point();
        holdFired = false;
        if (holdHandler != null) {
            holdTimer = Clock.schedule(holdDelay, () -> {
                holdFired = true;
                holdHandler.handle(null);
            });
        }
    }

    public void onInteractionMove(InteractionEvent event) {
    }

    public void onInteractionEnd(InteractionEvent event) {
        cancelHold();
        if (holdFired) {
            return;
        }
        float dx = event.x() - pressPoint.x();
        if (Math.abs(dx) > SWIPE_DISTANCE) {
            fireEvent(new SwipeEvent(this, dx, event.y() - pressPoint.y(), dx > 0 ? Dir.RIGHT() : Dir.LEFT(), 0));
        } else {
            click();
        }
    }

    public void onInteractionCancel() {
        cancelHold();
    }

    private void cancelHold() {
        if (holdTimer != null) {
            holdTimer.run();
            holdTimer = null;
        }
    }

    protected void click() {
        fireEvent(new ClickEvent(this));
    }

    // ---------------------------------------------------------------- description

    protected String toStringParams() {
        return "id=" + id + ", size=" + width() + "x" + height();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + toStringParams() + "]";
    }

    /** The visible subtree as JSON: id, type, scene bounds, what it shows, and its visible children. */
    public JsonObject dump() {
        JsonObject o = new JsonObject();
        if (id != null) {
            o.addProperty("id", id);
        }
        o.addProperty("type", getClass().getSimpleName());
        IPoint2D p = localToScene(0, 0);
        JsonArray bounds = new JsonArray();
        for (float v : new float[]{p.x(), p.y(), width() * transform.sx, height() * transform.sy}) {
            bounds.add(Math.round(v));
        }
        o.add("bounds", bounds);
        describe(o);
        G2D g2d = new G2D();
        paint(g2d);
        if (!g2d.getDrawn().isEmpty()) {
            JsonArray painted = new JsonArray();
            g2d.getDrawn().forEach(painted::add);
            o.add("paint", painted);
        }
        JsonArray children = new JsonArray();
        for (Widget child : childList) {
            if (child.isVisible()) {
                children.add(child.dump());
            }
        }
        if (children.size() > 0) {
            o.add("children", children);
        }
        return o;
    }

    /** Adds what this widget shows; the base reports a selected flag and a value where it has them. */
    protected void describe(JsonObject o) {
        for (String name : new String[]{"isSelected", "getValue"}) {
            try {
                Method m = getClass().getMethod(name);
                if (m.getParameterCount() == 0 && (m.getReturnType() == boolean.class || m.getReturnType() == int.class)) {
                    o.addProperty(name.equals("isSelected") ? "selected" : "value", String.valueOf(m.invoke(this)));
                }
            } catch (ReflectiveOperationException ignored) {
                // not a selectable or valued widget
            }
        }
    }

    /** Translation and scale applied on top of the position. */
    public static class Transform {
        private float tx, ty, sx = 1, sy = 1;

        public void setTranslation(float x, float y) {
            tx = x;
            ty = y;
        }

        public void setScale(float x, float y) {
            sx = x;
            sy = y;
        }
    }

    /** Paint settings kept for the renderer that is not there. */
    public static class Renderer {
        private boolean cacheBranch;
        private PaintProcessor postProcessor;

        public void setCacheBranch() {
            cacheBranch = true;
        }

        public void setPostProcessor(PaintProcessor postProcessor) {
            this.postProcessor = postProcessor;
        }
    }
}
