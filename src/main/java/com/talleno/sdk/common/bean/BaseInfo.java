/*
 * Bean that, when constructed, gathers app and SDK identifiers from SdkInfo and AppInfo, device
 * and network details from DeviceInfo, and location fields from LocationUtil. Apart from
 * userMD5ID, which only its setter fills, the fields keep their construction-time values. The
 * exception is deviceId, which setDeivcedId can later replace by walking a tree of file,
 * stored-value and permission checks.
 */
package com.talleno.sdk.common.bean;

import android.Manifest;
import android.text.TextUtils;

import com.talleno.sdk.common.base.AppInfo;
import com.talleno.sdk.common.base.DeviceInfo;
import com.talleno.sdk.common.base.SdkInfo;
import com.talleno.sdk.common.constants.FileHelper;
import com.talleno.sdk.utils.LocationUtil;
import com.talleno.sdk.utils.PermissionUtils;
import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;

public class BaseInfo {

    /**
     * Not set by the constructor; stays null until setUserMD5ID is called.
     */
    private String userMD5ID;   //  用户唯一id的MD5值
    private String channelNo;   //  渠道编号
    private String advertisingLogo;  //  广告标识
    private Long appId; //  游戏id
    private String sdkVersion;  //  sdk版本号
    private String packageId;   //  游戏包id
    private String packageName; //  游戏包名称
    private String appName; //  游戏名字
    private String appVersion;  //  游戏版本号
    private String vendor;  //  手机品牌
    private String osName;  //  手机os名字
    private String osVersion;   //  手机os版本号
    private String deviceId;    //  设备唯一id
    private String deviceName;  //  设备名字
    /**
     * The three extend fields hold the game code, the network type and an empty string, in that
     * order.
     */
    private String extend1; //  拓展字段1：游戏代号
    private String extend2; //  拓展字段2：网络类型
    private String extend3; //  拓展字段3：空

    private String currNation;    //  当前登录国家
    private String currProvince;  //  当前登陆省
    private String currCity ;      //  当前登陆市
    private String currDistrict;   //  当前登陆区
    private String location; //  当前登陆地址
    private String longitude;  //  经度
    private String latitude;  //    纬度

    public BaseInfo() {
        this.channelNo = SdkInfo.getChannelNo();
        this.advertisingLogo = XgUtils.getAdvertisingLogo();
        this.appId = SdkInfo.getAppId();
        this.sdkVersion = SdkInfo.getSdkVersion();
        this.packageId = SdkInfo.getPackageId();
        this.packageName = AppInfo.getPackageName();
        this.appName = AppInfo.getAppName();
        this.appVersion = AppInfo.getAppVersionName();
        this.vendor = DeviceInfo.getManufacturer();
        this.osName = DeviceInfo.getSystemName();
        this.osVersion = DeviceInfo.getSystemVersion();
        this.deviceId = DeviceInfo.getDeviceId();
        XgLog.d("deviceId = " + deviceId);
        // Falls back to DeviceInfo.customDeviceId when the id is null, empty or exactly "unknown";
        // the comparison is case-sensitive, so "UNKNOWN" is kept.
        if (TextUtils.isEmpty(deviceId) || deviceId.equals("unknown")) {
            XgLog.d("deviceId为空或为unknown!");
            this.deviceId = DeviceInfo.customDeviceId();
        }
        this.deviceName = DeviceInfo.getDeviceName();
        this.extend1 = SdkInfo.getGameCode();
        this.extend2 = DeviceInfo.getsNetWorkType();
        this.extend3 = "";

        // Read once here, so a BaseInfo built before LocationUtil has data keeps whatever these
        // getters returned at that moment.
        this.currNation = LocationUtil.getCountry();  //  当前登录国家
        this.currProvince = LocationUtil.getProvince();  //  当前登陆省
        this.currCity = LocationUtil.getCity() ;      //  当前登陆市
        this.currDistrict = LocationUtil.getDistrict();   //  当前登陆区
        this.location = LocationUtil.getAddr(); //  当前登陆地址
        this.longitude = LocationUtil.getLongitude();  //  经度
        this.latitude = LocationUtil.getLatitude();  //    纬度
    }

    public String getUserMD5ID() {
        return userMD5ID;
    }

    public void setUserMD5ID(String userMD5ID) {
        this.userMD5ID = userMD5ID;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public String getAdvertisingLogo() {
        return advertisingLogo;
    }

    public Long getAppId() {
        return appId;
    }

    /**
     * Picks deviceId by priority. With the xigua file present, it reads the file if write-storage
     * permission is granted, otherwise it uses XgUtils.getSpfXiguaDeviceConfig. With no file, it
     * uses that stored value if non-empty, else a fresh id chosen by permission.
     */
    public void setDeivcedId(){
        //手机存在文件
        if (FileHelper.xiguaFileIsExists()) {
            //有存储权限
            if (PermissionUtils.getInstance().checkSelfPermission(Manifest.permission
                    .WRITE_EXTERNAL_STORAGE)) {

                XgLog.d("setDeivcedId 1");
                // An empty file read falls back to the stored value, which may itself be empty.
                this.deviceId = FileHelper.readXiguaConfigFile();

                if (TextUtils.isEmpty(deviceId)) {
                    XgLog.d("setDeivcedId 2");
                    this.deviceId = XgUtils.getSpfXiguaDeviceConfig();
                }
            }
            //没有存储获权限的情况
            else {
                XgLog.d("setDeivcedId 3");
                // Without write permission the existing file is not read at all.
                this.deviceId = XgUtils.getSpfXiguaDeviceConfig();//获取程序内保存的唯一标识

                XgLog.d("setDeivcedId 3 =" + deviceId);

            }

        }
        //没有文件
        else {
            //程序内存在设备id
            if (!TextUtils.isEmpty(XgUtils.getSpfXiguaDeviceConfig())) {
                XgLog.d("setDeivcedId 4");
                this.deviceId = XgUtils.getSpfXiguaDeviceConfig(); //获取程序内保存的唯一标识

                // 有电话权限
                if (PermissionUtils.getInstance()
                        .checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {

                    // 手机没有文件
                    if (!FileHelper.xiguaFileIsExists()) {
                        // Copies the stored id into a new xigua file, gated on READ_PHONE_STATE
                        // rather than on storage permission.
                        FileHelper.createDirFile(deviceId);
                    }
                }
                //程序内没有保存的设备唯一标识
            } else {
                //有电话权限
                if (PermissionUtils.getInstance()
                        .checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                    XgLog.d("setDeivcedId 5");
                    // Taken as is: neither the file nor the stored value is written here, so the
                    // next call makes the same choice again.
                    this.deviceId = DeviceInfo.getDeviceId();
                }
                //拥有文件权限
                else if (PermissionUtils.getInstance()
                        .checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    XgLog.d("setDeivcedId 7");
                    // The stored value was already empty when checked above, so the IMEI path
                    // normally runs and writes the id to both the file and the stored value.
                    deviceId = XgUtils.getSpfXiguaDeviceConfig();
                    if (TextUtils.isEmpty(deviceId)){
                        deviceId = DeviceInfo.getImei();
                        FileHelper.createDirFile(deviceId);
                        XgUtils.setSpfXiguaDeviceConfig(deviceId);
                        XgLog.d("setDeivcedId 8");
                    }
                }
                //都没有权限的情况
                else {
                    XgLog.d("setDeivcedId 9");
                    // The IMEI is saved only to the stored value, not to a file, so a later call
                    // with no file takes the stored-value branch at the top of the else.
                    this.deviceId = DeviceInfo.getImei();
                    XgUtils.setSpfXiguaDeviceConfig(deviceId);//配置SP保存
                }
            }
        }
    }
}
