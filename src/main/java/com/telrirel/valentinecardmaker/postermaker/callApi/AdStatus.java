/*
 * Plain data holder for one add-on's status, with an integer id, a field name and an integer
 * status, each read and written through a getter and a setter.
 */
package com.telrirel.valentinecardmaker.postermaker.callApi;

public class AdStatus {

    int add_on_id;
    String filed_name;
    int status;

    public int getAdd_on_id() {
        return add_on_id;
    }

    public void setAdd_on_id(int add_on_id) {
        this.add_on_id = add_on_id;
    }

    public String getFiled_name() {
        return filed_name;
    }

    public void setFiled_name(String filed_name) {
        this.filed_name = filed_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
