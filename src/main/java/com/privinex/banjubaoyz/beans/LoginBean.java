package com.privinex.banjubaoyz.beans;

public class LoginBean extends BaseYzmOK {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String statuscode;
        private String reason;
        private String sipaccount;
        private String token;
        private String sippassword;
        private String ipaddr;
        private String port;

        public String getStatuscode() {
            return statuscode;
        }

        public String getReason() {
            return reason;
        }

        public String getSipaccount() {
            return sipaccount;
        }

        public String getToken() {
            return token;
        }

        public String getSippassword() {
            return sippassword;
        }

        public String getIpaddr() {
            return ipaddr;
        }

        public String getPort() {
            return port;
        }
    }
}
