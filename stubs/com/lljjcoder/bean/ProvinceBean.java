// Stand-in for the citypicker library (not served): a picked 省份, shown by its name.
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
