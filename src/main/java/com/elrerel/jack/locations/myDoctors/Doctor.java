/*
 * Record of one doctor as parsed from the server's JSON; values are set once through the
 * constructor and read through getters, since there are no setters.
 */
package com.elrerel.jack.locations.myDoctors;

public class Doctor {
    private String name,tel,address,email,workDays,workHours,charge;
    private int id;
    /**
     * Leaves every string null and id 0, which the getters then return.
     */
    public Doctor(){
    }
    /**
     * Arguments run name, tel, address, email, id, days, hours, charge, so the int id sits fifth;
     * parseDoctors passes its JSON values in this order.
     */
    public Doctor(String name,String tel,String address,String email,
                     int id,String wrkDays,String wrkHrs,String charge){
         this.name=name;
         this.tel=tel;
         this.address=address;
         this.email=email;
         this.id=id;
         this.workDays=wrkDays;
         this.workHours=wrkHrs;
         this.charge=charge;
     }


    public String getAddress() {
        return address;
    }

    public String getCharge() {
        return charge;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getWorkDays() {
        return workDays;
    }

    public String getWorkHours() {
        return workHours;
    }
}
