package com.mm.michat.zego.bean;

/**
 * The live system switch pushed over IM: the API host and the Zego app id, key and init domain.
 */
public class LiveSystemParamBean {
    public String host;
    public String appid;
    public String key;
    public String zg_init_domain_name;

    public String getHost() {
        return host;
    }

    public String getAppid() {
        return appid;
    }

    public String getKey() {
        return key;
    }

    public String getZg_init_domain_name() {
        return zg_init_domain_name;
    }
}
