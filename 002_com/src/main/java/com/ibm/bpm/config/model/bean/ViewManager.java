package com.ibm.bpm.config.model.bean;

import java.util.List;

/**
 * The view manager of the performance data: the user that owns the views, whether views are
 * created, and the same two settings per connected system.
 */
public class ViewManager {

    private final String viewUser;

    private final boolean createViews;

    private final List<ViewManagerSystem> systems;

    public ViewManager(String viewUser, boolean createViews, List<ViewManagerSystem> systems) {
        this.viewUser = viewUser;
        this.createViews = createViews;
        this.systems = systems;
    }

    public String getViewUser() {
        return viewUser;
    }

    public boolean isCreateViews() {
        return createViews;
    }

    public List<ViewManagerSystem> getSystems() {
        return systems;
    }
}
