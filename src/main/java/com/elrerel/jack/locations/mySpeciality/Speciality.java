/*
 * Immutable holder for a speciality's id, name and description, set once in the constructor and
 * each read through a getter.
 */
package com.elrerel.jack.locations.mySpeciality;

/**
 * Plain value built from one JSON element.
 */
public class Speciality {
    private int id;
    private String name,description;

    public Speciality(int id,String name,String description){
        this.id=id;
        this.name=name;
        this.description=description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
