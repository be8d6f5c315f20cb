/*
 * Mutable holder for a chosen region (province, city and district, each as an id plus a name) and
 * a free-text street address, with a getter and setter for every field.
 */
package com.renmefen.tjp.yunzhong.model.address;

/**
 * 注册表单中选择的地址。选择地区后存为地址 TextView 的 tag，提交时再写入详细地址。
 */
public class AddressModel {

    //详细地址
    private String address;
    //省、市、区（注册页地址选择写入）
    private int province_id;
    /**
     * Each region level keeps its numeric id and its display name side by side; the setters do not
     * tie them, so a caller that changes one must set the other.
     */
    private String province;
    private int city_id;
    private String city;
    private int district_id;
    private String district;

    /**
     * Returns null until setAddress is called, since no constructor or default fills it.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
