/*
 * Holder for a service's name, hours, days, id and description, set once in the constructor; only
 * name, time and days have getters.
 */
package com.elrerel.jack.locations.services;

/**
 * Plain value built from one JSON element.
 */
public class Service {
    private String name,time,days,description;
    private int id;

    /**
     * The int id comes between days and description in the argument order.
     */
    public Service(String name,String time,String days,int id,String description){
        this.name=name;
        this.time=time;
        this.days=days;
        this.id=id;
        this.description=description;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getDays() {
        return days;
    }
}
