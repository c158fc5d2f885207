// Stand-in for the citypicker library (not served): a picked 区县, shown by its name.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
