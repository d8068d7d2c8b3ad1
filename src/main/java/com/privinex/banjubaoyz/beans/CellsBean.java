/*
 * Rooms reply: a list of rooms, each with a community name, a building number and name, a unit
 * number, a room number and a room id, all as text. Only getters are declared. BuildLDAdapter
 * shows buildings as number plus "栋"; this bean keeps the number and the name in separate fields.
 */
package com.privinex.banjubaoyz.beans;

import java.util.List;

public class CellsBean extends BaseYzmOK {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cellName;
        private String unitNum;
        private String roomNum;
        /**
         * Unlike the other fields, which are for display, this is the room's identifier.
         */
        private String roomId;
        private String buildingNum;
        private String buildingName;

        public String getCellName() {
            return cellName;
        }

        public String getUnitNum() {
            return unitNum;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getBuildingNum() {
            return buildingNum;
        }

        public String getBuildingName() {
            return buildingName;
        }
    }
}
