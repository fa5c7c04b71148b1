// Stand-in for the UI engine's scene: a view plus its lifecycle hooks.
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.stage.views.View;

public abstract class Scene<V extends View> {

    private V sceneView;
    private boolean started;

    protected V view() {
        return sceneView;
    }

    public void setView(V view) {
        sceneView = view;
    }

    /** The view's root widget, for the stage. */
    public V getView() {
        return sceneView;
    }

    /** Runs init() the first time the scene goes on the stage. */
    public void start() {
        if (!started) {
            started = true;
            init();
        }
    }

    public void init() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void destroy() {
        sceneView.root().destroy();
    }
}
