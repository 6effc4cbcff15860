/*
 * Holds one connected system's name, view user and create-views flag, fixed at construction and
 * read through getters, with no setters.
 */
package com.ibm.bpm.config.model.bean;

/**
 * The view settings of one system connected to the view manager.
 */
public class ViewManagerSystem {

    private final String name;

    private final String viewUser;

    private final boolean createViews;

    /**
     * Arguments are stored unchecked, so a null name or view user passes through.
     */
    public ViewManagerSystem(String name, String viewUser, boolean createViews) {
        this.name = name;
        this.viewUser = viewUser;
        this.createViews = createViews;
    }

    public String getName() {
        return name;
    }

    public String getViewUser() {
        return viewUser;
    }

    public boolean isCreateViews() {
        return createViews;
    }
}
