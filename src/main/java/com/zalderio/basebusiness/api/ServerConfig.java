package com.zalderio.basebusiness.api;

public class ServerConfig {

    public enum Environment {
        TEST(1), DEVELOP(2), PRE_RELEASE(3), RELEASE(4);

        private int value;

        Environment(int value) {
            this.value = value;
        }
    }

    /**
     * 设置当前API环境
     */
    public static void setEnvironment(Environment environment) {
        switch (environment) {
            case RELEASE:
                ApiConfig.apiHost = "http://api.appserver.example";
                ApiConfig.mobileHost = "http://m.appserver.example";
                break;
            case PRE_RELEASE:
                ApiConfig.apiHost = "http://api.appserver.example";
                ApiConfig.mobileHost = "http://m.appserver.example";
                break;
            case TEST:
                ApiConfig.apiHost = "http://tapi.appserver.example";
                ApiConfig.mobileHost = "http://tm.appserver.example";

                break;
            case DEVELOP:
                ApiConfig.apiHost = "http://192.168.7.212:8082";
                ApiConfig.mobileHost = "http://tm.appserver.example";
                break;
        }

        ApiConfig.cmsApiUrl = ApiConfig.apiHost + "/cms-api";
        ApiConfig.memberApiUrl = ApiConfig.apiHost + "/member-api";
        ApiConfig.pushApiUrl = ApiConfig.apiHost + "/push-api";

        ApiConfig.mineDetailUrl = ApiConfig.mobileHost + "/vue/mobile/dist/views/mine/detail.html";

    }

}
