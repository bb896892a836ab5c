/*
 * Immutable holder for one hospital's name, address, phone, type, id, coordinates and working days
 * and hours, each set once in the constructor and read through its getter.
 */
package com.elrerel.jack.locations.myHospitals;

/**
 * Plain value built from one JSON element. lg_td comes before lt_td in the constructor, as the
 * parse tasks pass them.
 */
public class Hospital {
    private String name,address,tel,type,longitude,latitude,workDays,workHours;
    private int id;

    /**
     * lgTd is stored as longitude and ltTd as latitude, so swapping them moves the hospital. Both
     * stay the strings they are given; callers parse them into numbers.
     */
    public Hospital(String name,String address,String tel,String type,int id,
                    String lgTd,String ltTd,String wrkDays,String wrkHrs){
        this.name=name;
        this.address=address;
        this.tel=tel;
        this.type=type;
        this.id=id;
        this.longitude=lgTd;
        this.latitude=ltTd;
        this.workDays=wrkDays;
        this.workHours=wrkHrs;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getWorkDays() {
        return workDays;
    }

    public String getWorkHours() {
        return workHours;
    }
}
