package com.elrerel.jack.locations.myAmbulance;

import com.google.android.gms.maps.model.LatLng;

/**
 * Plain value built from one JSON element. number is the dialled number, name the hospital and
 * tel its phone. The map also gives the distance, travel time and both positions.
 */
public class Ambulance {
    private String number,name,address,tel,charge,travelTime;
    private int id;
    private Double distance;
    private LatLng latLng,toLatLng;

    public Ambulance(String number,String name,String address,String tel,int id,String charge){
        this.number=number;
        this.name=name;
        this.address=address;
        this.tel=tel;
        this.id=id;
        this.charge=charge;
    }

    public Ambulance(String number,String name,String address,String tel,int id,String charge,
                     Double distance,String travelTime,LatLng latLng,LatLng toLatLng){
        this(number,name,address,tel,id,charge);
        this.distance=distance;
        this.travelTime=travelTime;
        this.latLng=latLng;
        this.toLatLng=toLatLng;
    }

    public String getCallNumber() {
        return number;
    }

    public String getHospital() {
        return name;
    }

    public String getPhone() {
        return tel;
    }

    public int getCategory() {
        return id;
    }

    public String getTravelTime() {
        return travelTime;
    }
}
