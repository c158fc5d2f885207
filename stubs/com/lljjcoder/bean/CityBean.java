// Stand-in for the citypicker library (not served): a picked 城市, shown by its name.
package com.lljjcoder.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
