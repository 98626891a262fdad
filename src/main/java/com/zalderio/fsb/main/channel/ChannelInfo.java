/*
 * A plain mutable holder for a numeric id and a name, with getters and setters.
 */
package com.zalderio.fsb.main.channel;

public class ChannelInfo {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
