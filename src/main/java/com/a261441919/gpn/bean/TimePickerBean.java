package com.a261441919.gpn.bean;

import java.util.List;

/**
 * One node of the pickup-time picker: a day holds hours, an hour holds minutes, a minute has no
 * children. name is what the list shows, value what goes into the time string ("1" on the hour
 * level means "立即取件").
 */
public class TimePickerBean {
    private String name;
    private String value;
    /**
     * Null on the last level.
     */
    private List<TimePickerBean> childs;

    /**
     * Leaf node: childs stays null, which marks the minute level.
     */
    public TimePickerBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * For day and hour nodes; childs is held as given, not copied.
     */
    public TimePickerBean(String name, String value, List<TimePickerBean> childs) {
        this.name = name;
        this.value = value;
        this.childs = childs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<TimePickerBean> getChilds() {
        return childs;
    }

    /**
     * Returns this, so a node can be filled and added to a list in one expression.
     */
    public TimePickerBean setChilds(List<TimePickerBean> childs) {
        this.childs = childs;
        return this;
    }
}
