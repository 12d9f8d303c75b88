/*
 * Serializable named list of strings. The constructor stores the given list reference directly, so
 * later changes by the caller appear through getList.
 */
package com.core.app.model;

import java.io.Serializable;
import java.util.List;

public class Playlist implements Serializable {
    private List<String> list;
    private String name;

    public Playlist(String name, List<String> list) {
        this.list = list;
        this.name = name;
    }

    public List<String> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
    }
}
