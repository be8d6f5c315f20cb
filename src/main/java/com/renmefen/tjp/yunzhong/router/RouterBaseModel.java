/*
 * Holds the route path from a launch message's JSON; subclasses add the fields under "param".
 */
package com.renmefen.tjp.yunzhong.router;

/**
 * 从微信打开应用时带的路由 json: {"route": "/activity/...", "param": {...}}
 */
public class RouterBaseModel {

    private String route;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
