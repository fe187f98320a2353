package com.a261441919.gpn.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One choice of the thank-fee (感谢费) picker: id is the amount in yuan, text what the picker shows.
 * Implements IPickerViewData because OptionsPickerView shows getPickerViewText() of its items.
 */
public class CardBean implements IPickerViewData {
    private int id;
    private String text;

    /**
     * Nothing ties text to id. The picker shows text while callers read id, so build both from the
     * same amount.
     */
    public CardBean(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getPickerViewText() {
        return text;
    }
}
