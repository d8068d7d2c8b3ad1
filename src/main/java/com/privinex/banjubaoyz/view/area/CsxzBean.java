package com.privinex.banjubaoyz.view.area;

import com.privinex.banjubaoyz.view.area.pickerview.IPickerViewData;

import java.util.List;

/**
 * A province of assets/city1.json: {"name","code","cityList":[{"name","code","cityList":[{"name","code"}]}]}.
 */
public class CsxzBean implements IPickerViewData {
    private String name;
    private String code;
    private List<CityBean> cityList;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /** A city: its name and code, and its districts (which have the same name and code as a street). */
    public static class CityBean extends BeanXz.DataBean {
        private List<BeanXz.DataBean> cityList;

        /** The city's districts; may be null. */
        public List<BeanXz.DataBean> getCityList() {
            return cityList;
        }
    }
}
