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

    public static class CityBean {
        private String name;
        private String code;
        private List<AreaBean> cityList;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        /** The city's districts; may be null. */
        public List<AreaBean> getCityList() {
            return cityList;
        }
    }

    public static class AreaBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
