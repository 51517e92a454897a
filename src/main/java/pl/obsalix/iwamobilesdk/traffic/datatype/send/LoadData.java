/*
 * Persistent load message describing the app, the device and the user. The constructor fixes the
 * app fields, app type 3, the library version and an epoch-second timestamp. The device and user
 * info strings stay null until setSetupParams runs. That method hands the same SetupParams to this
 * object and to both source objects, then flattens the device properties and the user identifiers
 * into &-joined key=value strings.
 */
package pl.obsalix.iwamobilesdk.traffic.datatype.send;

import java.util.LinkedHashMap;
import java.util.Map;

import json.JsonName;

import traffic.data.SetupBase;
import traffic.data.SetupInfo;
import traffic.data.SetupInfoDefault;
import traffic.message.MessageType;
import traffic.message.TrafficMessage;

public class LoadData extends SetupBase implements TrafficMessage {

    @JsonName("Msg_Type")
    private final String msgType = MessageType.LOAD.name();
    @JsonName("Timestamp")
    private final long timestamp;
    @JsonName("App_ID")
    private final String appId;
    @JsonName("App_Name")
    private final String appName;
    @JsonName("App_Version")
    private final String appVersion;
    @JsonName("App_Type")
    private final int appType;
    @JsonName("Device_Info")
    private String deviceInfo;
    @JsonName("User_Info")
    private String userInfo;
    @JsonName("App_List")
    private final String installedApps;
    @JsonName("Ver_Lib")
    private final String libVersion;

    /**
     * Source objects read by setSetupParams. They are transient and carry no JsonName, unlike the
     * message fields.
     */
    public final transient SetupInfo deviceData;
    public final transient SetupInfoDefault userData;

    public LoadData(String appId, String appName, String appVersion, String apps, SetupInfoDefault userData, SetupInfo deviceData) {
        this.appId = appId;
        this.appName = appName;
        appType = 3;
        this.appVersion = appVersion;
        installedApps = apps;
        this.deviceData = deviceData;
        this.userData = userData;
        // Whole seconds since the epoch, truncated from milliseconds.
        timestamp = System.currentTimeMillis() / 1000L;
        libVersion = "1.3.17";
    }

    @Override
    public final MessageType getType() {
        return MessageType.LOAD;
    }

    @Override
    public final boolean isPersistent() {
        return true;
    }

    @Override
    public final void setSetupParams(SetupParams setupParams) {
        this.setupParams = setupParams;
        SetupInfo device = deviceData;
        // The device object gets the same SetupParams before its fields are read below.
        device.setupParams = setupParams;
        // Builds nine key=value pairs in a fixed order, joined by &. Values are concatenated as
        // they are, so a null field prints as null.
        deviceInfo = "System_Language=" + device.systemLanguage + "&System_Name=" + device.osName
                + "&System_Version=" + device.osVersion + "&System_Producer=" + device.deviceBrand
                + "&Device_Model=" + device.deviceModel + "&Device_Display_Xdpi=" + device.xDpi
                + "&Device_Display_Ydpi=" + device.yDpi + "&Device_Display_Px_Width=" + device.screenWidth
                + "&Device_Display_Px_Height=" + device.screenHeight;
        SetupBase user = userData;
        // The user object also gets the shared SetupParams, and the identifiers below are read
        // back through it.
        user.setupParams = setupParams;
        // Joins the non-null user identifiers as key=value pairs separated by '&'
        StringBuilder builder = new StringBuilder();
        // LinkedHashMap keeps insertion order, so IDFA always comes before Email_Sha1 in the
        // output.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("IDFA=", user.setupParams.getUserIDFA());
        map.put("Email_Sha1=", user.setupParams.getAppAccount());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            if (value != null) {
                // The separator goes before every kept pair except the first. Example: a null IDFA
                // with account x gives Email_Sha1=x; if both are null the result is an empty
                // string.
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(entry.getKey());
                builder.append(value);
            }
        }
        userInfo = builder.toString();
    }
}
