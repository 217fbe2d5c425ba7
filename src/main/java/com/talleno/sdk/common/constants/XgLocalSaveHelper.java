package com.talleno.sdk.common.constants;

/**
 * 运行时保存的数据
 */
public class XgLocalSaveHelper {

    private static final XgLocalSaveHelper ourInstance = new XgLocalSaveHelper();

    private String domainUrl;

    public static XgLocalSaveHelper getInstance() {
        return ourInstance;
    }

    private XgLocalSaveHelper() {
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }
}
