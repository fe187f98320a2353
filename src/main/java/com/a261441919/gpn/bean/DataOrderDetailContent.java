/*
 * Describes one name/value row with three flags: red, next and copy. Each setter returns this, so
 * a row can be built as a chain, for example new
 * DataOrderDetailContent().setName(a).setValue(b).setCopy(true).
 */
package com.a261441919.gpn.bean;

public class DataOrderDetailContent {
    private String name;
    private String value;
    private boolean red;
    private boolean next;
    private boolean copy;

    /**
     * Sets only name, value and red; next and copy stay false, the boolean default.
     */
    public DataOrderDetailContent(String name, String value, boolean red) {
        this.name = name;
        this.value = value;
        this.red = red;
    }

    /**
     * Leaves both strings null and all three flags false until the setters run.
     */
    public DataOrderDetailContent() {
    }

    public String getName() {
        return name;
    }

    public DataOrderDetailContent setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public DataOrderDetailContent setValue(String value) {
        this.value = value;
        return this;
    }

    public boolean isRed() {
        return red;
    }

    public DataOrderDetailContent setRed(boolean red) {
        this.red = red;
        return this;
    }

    public boolean isNext() {
        return next;
    }

    public DataOrderDetailContent setNext(boolean next) {
        this.next = next;
        return this;
    }

    public boolean isCopy() {
        return copy;
    }

    public DataOrderDetailContent setCopy(boolean copy) {
        this.copy = copy;
        return this;
    }
}
