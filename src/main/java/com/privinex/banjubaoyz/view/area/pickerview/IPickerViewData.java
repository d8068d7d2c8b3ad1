package com.privinex.banjubaoyz.view.area.pickerview;

/**
 * An item that OptionsPickerView shows by this text instead of toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
